/*
 * Holds a thumbnail's source string and its optional configured height and width, parsed by Gson
 * and passed between Android components as a Parcel. createFromParcel must read exactly what
 * writeToParcel wrote, in the same order: src, then height, then width.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ThumbnailResourcesItem(

    @field:b_2("src")
    val src: String? = null,

    @field:b_2("config_height")
    val configHeight: Int? = null,

    @field:b_2("config_width")
    val configWidth: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a 0 for null, or a 1 followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null, so src needs no presence
        // marker.
        dest.writeString(src)
        if (configHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(configHeight)
        }
        if (configWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(configWidth)
        }
    }

    companion object CREATOR : Parcelable.Creator<ThumbnailResourcesItem> {
        override fun createFromParcel(parcel: Parcel): ThumbnailResourcesItem {
            // Each readInt pair mirrors the writes. A null height and a width of 120 are stored as
            // src, 0, 1, 120 and read back as null and 120.
            return ThumbnailResourcesItem(
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() })
        }

        override fun newArray(size: Int): Array<ThumbnailResourcesItem?> {
            return arrayOfNulls(size)
        }
    }
}
