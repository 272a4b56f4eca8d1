/*
 * Describes one day in a streak display: whether that day is done, whether it is the current one,
 * whether the whole streak is finished, and its label. The three flags go into a Parcel as 1/0
 * ints followed by the title, and CREATOR reads them back in the same order.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GlipStreakDay(
    val isCompleted: Boolean,
    val isOnGoing: Boolean,
    val streakCompleted: Boolean,
    val title: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlipStreakDay> =
            object : Parcelable.Creator<GlipStreakDay> {
                override fun createFromParcel(source: Parcel) = GlipStreakDay(
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<GlipStreakDay>(size)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isCompleted) 1 else 0)
        dest.writeInt(if (isOnGoing) 1 else 0)
        dest.writeInt(if (streakCompleted) 1 else 0)
        dest.writeString(title)
    }
}
