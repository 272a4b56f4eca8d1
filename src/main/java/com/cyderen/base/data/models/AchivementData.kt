/*
 * Holds an achievement id and image string from JSON, and lets the object pass through Android
 * Parcels by writing and reading both fields as strings.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class AchivementData(
    @b_2("id") var id:String="",
    @b_2("image") var image:String=""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AchivementData> {
        override fun createFromParcel(parcel: Parcel): AchivementData {
            // Reads in the same order writeToParcel writes, id then image; the !! throws if either
            // string comes back null.
            return AchivementData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AchivementData?> {
            return arrayOfNulls(size)
        }
    }
}
