/*
 * Carries two boolean flags, both set to false by the constructor; nothing in this class reads or
 * changes them.
 */
package app.auth.session;

public final class AuthFlags extends com.google.firebase.auth.p_2 {
    private boolean flagOne;
    private boolean flagTwo;

    public AuthFlags() {
        this.flagOne = false;
        this.flagTwo = false;
    }
}
