/*
 * Saved instance state for a scratch-off view, holding a two-value size, a completion flag and the
 * list of touch points. writeToParcel writes these after the superclass state, and the Parcel
 * constructor reads them back in the same order. CREATOR rebuilds the object by calling that
 * constructor.
 */
package com.elreria.scratchoff;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.elreria.scratchoff.paths.ScratchPathPoint;

import java.util.List;

public class ScratchoffState extends View.BaseSavedState {

    /**
     * Only indices 0 and 1 are written, so the array must hold at least two ints or writeToParcel
     * throws.
     */
    public final int[] size;

    public final boolean completed;

    public final List<ScratchPathPoint> pathPoints;

    public ScratchoffState(Parcelable superState, int[] size, boolean completed, List<ScratchPathPoint> pathPoints) {
        super(superState);

        this.size = size;
        this.completed = completed;
        this.pathPoints = pathPoints;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeInt(this.size[0]);
        out.writeInt(this.size[1]);

        // The flag is stored as 1 or 0, and the reader counts only 1 as true.
        out.writeInt(this.completed ? 1 : 0);

        // Each point is written by ScratchPathPoint.writeToParcel and read back with its CREATOR.
        out.writeTypedList(this.pathPoints);
    }

    public static final Parcelable.Creator<ScratchoffState> CREATOR = new Parcelable.Creator<ScratchoffState>() {
        public ScratchoffState createFromParcel(Parcel in) {
            return new ScratchoffState(in);
        }

        public ScratchoffState[] newArray(int size) {
            return new ScratchoffState[size];
        }
    };

    /**
     * The reads must keep the exact order and types of writeToParcel; a swapped read shifts every
     * later value.
     */
    public ScratchoffState(Parcel in) {
        super(in);

        this.size = new int[]{
                in.readInt(),
                in.readInt()
        };

        this.completed = in.readInt() == 1;

        this.pathPoints = in.createTypedArrayList(ScratchPathPoint.CREATOR);
    }

}
