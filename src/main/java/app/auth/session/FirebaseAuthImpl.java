/*
 * Subclass of FirebaseAuth that adds nothing and only forwards the app and the two providers to
 * the superclass constructor.
 */
package app.auth.session;

import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthImpl extends FirebaseAuth {
    public FirebaseAuthImpl(h7.f_2 app, e9.b_2 provider, e9.b_2 heartbeatProvider) {
        super(app, provider, heartbeatProvider);
    }
}
