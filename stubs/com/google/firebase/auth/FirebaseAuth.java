/* Stand-in for Firebase Auth (not served here): anonymous sign-in succeeds at once with a local id. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import java.util.UUID;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private String uid;
    public static FirebaseAuth getInstance() { return INSTANCE; }
    public String getUid() { return uid; }
    /**
     * The result is the uid, not an AuthResult.
     */
    public Task<String> signInAnonymously() {
        if (uid == null) uid = UUID.randomUUID().toString();
        return new Task<>(uid, null);
    }
}
