/*
 * Rebuilds ProviderUserInfo objects from a parcel. It reads field ids 1 to 8 into locals up to the
 * end position, then calls the eight-argument constructor. Seven of the fields are strings; id 7
 * is a boolean that stays false when absent, and unknown ids go to the default branch.
 */
package app.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderUserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int a = k5.b_2.B(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        boolean z = false;
        String str7 = null;
        while (parcel.dataPosition() < a) {
            int i = k5.b_2.t(parcel);
            // The locals are named by constructor position, not by field id: id 3 fills str5 and
            // id 5 fills str3. Swapping those case bodies would swap two constructor arguments.
            switch (k5.b_2.m(i)) {
                case 1:
                    str = k5.b_2.g(parcel, i);
                    break;
                case 2:
                    str2 = k5.b_2.g(parcel, i);
                    break;
                case 3:
                    str5 = k5.b_2.g(parcel, i);
                    break;
                case 4:
                    str4 = k5.b_2.g(parcel, i);
                    break;
                case 5:
                    str3 = k5.b_2.g(parcel, i);
                    break;
                case 6:
                    str6 = k5.b_2.g(parcel, i);
                    break;
                case 7:
                    z = k5.b_2.n(parcel, i);
                    break;
                case 8:
                    str7 = k5.b_2.g(parcel, i);
                    break;
                default:
                    k5.b_2.A(parcel, i);
                    break;
            }
        }
        k5.b_2.l(parcel, a);
        // Arguments follow constructor order. For example, a string under id 4 arrives as the
        // fourth argument, while one under id 3 arrives as the fifth.
        return new ProviderUserInfo(str, str2, str3, str4, str5, str6, z, str7);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProviderUserInfo[i];
    }
}
