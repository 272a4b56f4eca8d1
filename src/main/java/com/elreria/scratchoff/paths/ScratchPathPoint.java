/*
 * Parcelable record of one touch sample: a pointer id, x and y coordinates and an int timestamp.
 * writeToParcel and the Parcel constructor use the same field order so that CREATOR can rebuild a
 * point. equals compares coordinates and timestamp only.
 */
package com.elreria.scratchoff.paths;

import android.os.Parcel;
import android.os.Parcelable;

public class ScratchPathPoint implements Parcelable {

    public final int pointerId;

    public final float x;
    public final float y;

    public final int timestamp;

    /**
     * Argument order (x, y, pointerId, timestamp) differs from the parcel order (pointerId, x, y,
     * timestamp), so callers must not rely on one to match the other.
     */
    public ScratchPathPoint(float x, float y, int pointerId, int timestamp) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.pointerId);
        out.writeFloat(this.x);
        out.writeFloat(this.y);
        out.writeInt(this.timestamp);
    }

    public static final Parcelable.Creator<ScratchPathPoint> CREATOR = new Parcelable.Creator<ScratchPathPoint>() {
        public ScratchPathPoint createFromParcel(Parcel in) {
            return new ScratchPathPoint(in);
        }

        public ScratchPathPoint[] newArray(int size) {
            return new ScratchPathPoint[size];
        }
    };

    /**
     * Reads int, float, float, int, matching writeToParcel one for one.
     */
    public ScratchPathPoint(Parcel in) {
        this.pointerId = in.readInt();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.timestamp = in.readInt();
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof ScratchPathPoint)){
            return false;
        }

        ScratchPathPoint point = (ScratchPathPoint)object;

        // pointerId is not compared, so samples from two pointers with equal x, y and timestamp
        // count as equal. Float == also treats 0.0f and -0.0f as equal and NaN as unequal.
        return point.x == this.x && point.y == this.y && point.timestamp == this.timestamp;
    }

}
