/*
 * Carries an id and image string that Gson fills from the matching JSON keys and that can pass
 * through an Android Parcel. writeToParcel and the private Parcel constructor must handle the two
 * strings in the same order.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class NftData(
        @b_2("id") var id: String = "",
        @b_2("image") var image: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(image)
    }

    companion object CREATOR: Parcelable.Creator<NftData> {
        override fun createFromParcel(parcel: Parcel): NftData {
            return NftData(parcel)
        }

        override fun newArray(size: Int): Array<NftData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads id and then image, the order writeToParcel wrote them. If the parcel holds a null
     * string there, the !! throws.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )
}
