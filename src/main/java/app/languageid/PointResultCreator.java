/*
 * Rebuilds a zzpc from a Parcel by walking tagged entries up to the end position from
 * SafeParcelReader.t, keeping an int from entry 1 and a PointF from entry 2.
 */
package app.languageid;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_face.zzpc;

public final class PointResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        PointF pointF = null;
        int field1 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header choose the entry, and ids other than 1 and 2 go to
            // SafeParcelReader.s. If an id never appears, its value stays 0 or null.
            char c = (char) header;
            if (c == 1) {
                field1 = SafeParcelReader.o(header, parcel);
            } else if (c != 2) {
                SafeParcelReader.s(header, parcel);
            } else {
                pointF = SafeParcelReader.c(parcel, header, PointF.CREATOR);
            }
        }
        SafeParcelReader.i(end, parcel);
        return new zzpc(field1, pointF);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzpc[i];
    }
}
