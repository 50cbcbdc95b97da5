/*
 * Parcelable bundle of a session: two lists, an AccountInfo, a session id, metadata and a
 * DefaultFirebaseUser. The constructor rejects null lists, a null AccountInfo and an empty id, but
 * accepts null metadata and a null user. writeToParcel stores the six fields under ids 1 to 6,
 * which UserSessionCreator reads back.
 */
package app.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.b0_2;

import java.util.List;

public final class UserSession extends b0_2 {
    public static final Parcelable.Creator<UserSession> CREATOR = new UserSessionCreator();

    private final List userInfos;
    private final AccountInfo accountInfo;
    private final String sessionId;
    private final com.google.firebase.auth.e1_2 metadata;
    private final DefaultFirebaseUser user;
    private final List providerData;

    public UserSession(
            List userInfos,
            AccountInfo accountInfo,
            String sessionId,
            com.google.firebase.auth.e1_2 metadata,
            DefaultFirebaseUser user,
            List providerData) {
        // UserSessionCreator passes null for any field missing from the parcel, so a parcel
        // lacking id 1, 2, 3 or 6 makes these checks throw.
        this.userInfos = Preconditions.checkNotNull(userInfos);
        this.accountInfo = Preconditions.checkNotNull(accountInfo);
        this.sessionId = Preconditions.checkNotEmpty(sessionId);
        this.metadata = metadata;
        this.user = user;
        this.providerData = Preconditions.checkNotNull(providerData);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Ids 1 to 6 here are the case labels UserSessionCreator switches on; renumbering one side
        // alone misroutes fields.
        int a = k5.c_2.a(parcel);
        k5.c_2.x(parcel, 1, this.userInfos, false);
        k5.c_2.r(parcel, 2, accountInfo, flags, false);
        k5.c_2.t(parcel, 3, sessionId, false);
        k5.c_2.r(parcel, 4, metadata, flags, false);
        k5.c_2.r(parcel, 5, user, flags, false);
        k5.c_2.x(parcel, 6, providerData, false);
        k5.c_2.b(parcel, a);
    }
}
