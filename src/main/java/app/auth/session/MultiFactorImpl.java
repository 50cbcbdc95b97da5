/*
 * Wraps a DefaultFirebaseUser, which must not be null, and answers a() with the user's
 * getUserInfos list; that list is empty when the user has no bundle set.
 */
package app.auth.session;

import com.google.android.gms.common.internal.Preconditions;

import java.util.List;

public final class MultiFactorImpl extends com.google.firebase.auth.y_2 {
    private final DefaultFirebaseUser user;

    public MultiFactorImpl(DefaultFirebaseUser user) {
        Preconditions.checkNotNull(user);
        this.user = user;
    }

    @Override
    public final List<com.google.firebase.auth.a0_2> a() {
        return user.getUserInfos();
    }
}
