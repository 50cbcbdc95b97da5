/*
 * Rebuilds AccountInfo objects from a parcel. It loops over header values up to the end position,
 * dispatches on the field id, and passes the collected local id, token and list to AccountInfo's
 * package constructor; ids 1, 2 and 3 match AccountInfo.writeToParcel.
 */
package app.auth.session;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AccountInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = k5.b_2.B(parcel);
        ArrayList arrayList = null;
        String str = null;
        String str2 = null;
        // Each field is matched by id, not by position, so the order in the parcel does not
        // matter. Fields absent from the parcel stay null, and ids other than 1 to 3 go to the
        // default branch.
        while (parcel.dataPosition() < end) {
            int i = k5.b_2.t(parcel);
            int fieldId = k5.b_2.m(i);
            if (fieldId != 1) {
                switch(fieldId) {
                    case 2:
                        str2 = k5.b_2.g(parcel, i);
                        break;
                    case 3:
                        arrayList = k5.b_2.k(parcel, i, com.google.firebase.auth.i0_2.CREATOR);
                        break;
                    default:
                        k5.b_2.A(parcel, i);
                        break;
                }
            } else {
                str = k5.b_2.g(parcel, i);
            }
        }
        k5.b_2.l(parcel, end);
        return new AccountInfo(str, str2, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountInfo[i];
    }
}
