/*
 * Holds the play-and-earn block of the home layout as a Parcelable. writeToParcel writes the six
 * strings in declaration order and CREATOR reads them back in that same order, so both sides must
 * change together.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HomeLayoutPlayEarn(
    val videoUrl: String,
    val imageUrl: String,
    val title: String,
    val rewardTitle: String,
    val buttonDeeplink: String? = null,
    val buttonText: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeLayoutPlayEarn> = object : Parcelable.Creator<HomeLayoutPlayEarn>{
            override fun createFromParcel(parcel: Parcel): HomeLayoutPlayEarn {
                // Reads go by position. The first four use !! because those properties are
                // non-null, so a parcel written by writeToParcel holds strings there. The last two
                // may come back null.
                return HomeLayoutPlayEarn(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<HomeLayoutPlayEarn?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)
        dest.writeString(imageUrl)
        dest.writeString(title)
        dest.writeString(rewardTitle)
        dest.writeString(buttonDeeplink)
        dest.writeString(buttonText)
    }
}
