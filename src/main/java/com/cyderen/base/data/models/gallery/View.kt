/*
 * Holds view statistics for one video and is read by GlipGalleryApiResponse.toGlips through viewed
 * and total. Every parameter has a default, so a no-arg constructor exists.
 */
package com.cyderen.base.data.models.gallery

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class View(
    @b_2("viewed")
    val viewed: Boolean = false,
    @b_2("totalViews")
    val totalViews: Long = 0,
    @b_2("viewers")
    val viewers: Long = 0,
    @b_2("total")
    val total: Long = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (viewed) 1 else 0)
        parcel.writeLong(totalViews)
        parcel.writeLong(viewers)
        parcel.writeLong(total)
    }

    companion object CREATOR : Parcelable.Creator<View> {
        override fun createFromParcel(parcel: Parcel): View {
            return View(parcel.readInt() != 0, parcel.readLong(), parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<View?> {
            return arrayOfNulls(size)
        }

    }
}
