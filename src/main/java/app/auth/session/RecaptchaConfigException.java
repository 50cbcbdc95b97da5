/*
 * Checked exception carrying a message; RecaptchaExecuteCallback logs it and treats it as
 * non-fatal instead of passing it on.
 */
package app.auth.session;

public final class RecaptchaConfigException extends Exception {
    public RecaptchaConfigException(String message) {
        super(message);
    }
}
