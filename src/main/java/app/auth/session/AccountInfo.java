/*
 * Holds a local id, an ID token and a list of entries, and writes them to an Android Parcel under
 * field ids 1 to 3. AccountInfoCreator reads them back in that same numbering through the
 * package-private constructor, while fromUserInfos builds an instance from caller data and keeps
 * only the i0_2 entries.
 */
package app.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class AccountInfo extends com.google.firebase.auth.c0_2 {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new AccountInfoCreator();

    private String localId;
    private String idToken;
    private List userInfos;

    private AccountInfo() {
    }

    /**
     * Rejects a null list or an empty token before any instance is made. Example: a list of three
     * entries of which one is an i0_2 yields userInfos of size 1.
     */
    public static AccountInfo fromUserInfos(List userInfos, String idToken) {
        Preconditions.checkNotNull(userInfos);
        Preconditions.checkNotEmpty(idToken);
        AccountInfo instance = new AccountInfo();
        instance.userInfos = new ArrayList();
        for (com.google.firebase.auth.a0_2 userInfo : (List<com.google.firebase.auth.a0_2>) userInfos) {
            if (userInfo instanceof com.google.firebase.auth.i0_2) {
                instance.userInfos.add((com.google.firebase.auth.i0_2) userInfo);
            }
        }
        instance.idToken = idToken;
        return instance;
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final String getIdToken() {
        return this.idToken;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids 1, 2 and 3 here must stay in step with the case labels in
        // AccountInfoCreator.createFromParcel. The value from the first call is handed to the
        // closing call.
        int a = k5.c_2.a(parcel);
        k5.c_2.t(parcel, 1, this.localId, false);
        k5.c_2.t(parcel, 2, this.idToken, false);
        k5.c_2.x(parcel, 3, this.userInfos, false);
        k5.c_2.b(parcel, a);
    }

    /**
     * Package-private so that AccountInfoCreator can rebuild an instance with the values taken
     * from a parcel exactly as read.
     */
    AccountInfo(String localId,
                String idToken,
                List userInfos) {
        this.localId = localId;
        this.idToken = idToken;
        this.userInfos = userInfos;
    }
}
