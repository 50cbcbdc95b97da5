/*
 * Reads a UserSession back from a parcel, matching ids 1 to 6 from UserSession.writeToParcel. Id 1
 * is built as a list with i0_2.CREATOR and id 6 with y0_2.CREATOR; ids 2, 4 and 5 go through the
 * CREATORs of AccountInfo, e1_2 and DefaultFirebaseUser, and id 3 is read as a string.
 */
package app.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class UserSessionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int a = k5.b_2.B(parcel);
        ArrayList arrayList = null;
        AccountInfo accountInfo = null;
        String str = null;
        com.google.firebase.auth.e1_2 metadata = null;
        DefaultFirebaseUser user = null;
        ArrayList arrayList2 = null;
        // Any id outside 1 to 6 goes to the default branch, so an extra field does not disturb the
        // other cases.
        while (parcel.dataPosition() < a) {
            int i = k5.b_2.t(parcel);
            switch (k5.b_2.m(i)) {
                case 1:
                    arrayList = k5.b_2.k(parcel, i, com.google.firebase.auth.i0_2.CREATOR);
                    break;
                case 2:
                    accountInfo = k5.b_2.f(parcel, i, AccountInfo.CREATOR);
                    break;
                case 3:
                    str = k5.b_2.g(parcel, i);
                    break;
                case 4:
                    metadata = k5.b_2.f(parcel, i, com.google.firebase.auth.e1_2.CREATOR);
                    break;
                case 5:
                    user = k5.b_2.f(parcel, i, DefaultFirebaseUser.CREATOR);
                    break;
                case 6:
                    arrayList2 = k5.b_2.k(parcel, i, com.google.firebase.auth.y0_2.CREATOR);
                    break;
                default:
                    k5.b_2.A(parcel, i);
                    break;
            }
        }
        k5.b_2.l(parcel, a);
        // Absent fields are still null here. UserSession's constructor throws for a missing id 1,
        // 2, 3 or 6, but accepts missing metadata or a missing user.
        return new UserSession(arrayList, accountInfo, str, metadata, user, arrayList2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UserSession[i];
    }
}
