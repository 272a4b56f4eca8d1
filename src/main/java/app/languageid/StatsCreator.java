/*
 * Rebuilds a zzp from a Parcel by reading tagged entries up to the end position from
 * SafeParcelReader.t, then passing the values for ids 2 to 6 to the zzp constructor in id order.
 */
package app.languageid;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_face.zzp;

public final class StatsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        int field2 = 0;
        int field3 = 0;
        int field4 = 0;
        long field5 = 0;
        int field6 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header select the id: id 5 is read with p into a long, ids 2,
            // 3, 4 and 6 with o into ints, and any other id goes to s. A parcel holding only ids 2
            // and 5 yields zzp(id 2 value, 0, 0, id 5 value, 0).
            char c = (char) header;
            if (c == 2) {
                field2 = SafeParcelReader.o(header, parcel);
            } else if (c == 3) {
                field3 = SafeParcelReader.o(header, parcel);
            } else if (c == 4) {
                field4 = SafeParcelReader.o(header, parcel);
            } else if (c == 5) {
                field5 = SafeParcelReader.p(header, parcel);
            } else if (c != 6) {
                SafeParcelReader.s(header, parcel);
            } else {
                field6 = SafeParcelReader.o(header, parcel);
            }
        }
        SafeParcelReader.i(end, parcel);
        return new zzp(field2, field3, field4, field5, field6);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzp[i];
    }
}
