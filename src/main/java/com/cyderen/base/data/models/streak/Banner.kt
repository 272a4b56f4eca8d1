/*
 * Holds a subtitle and title that Gson fills from matching JSON keys, and lets Android pass them
 * between components as a Parcelable.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Banner(@field:JsonKey("subtitle") val subtitle: String? = null,
                  @field:JsonKey("title") val title: String? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(subtitle)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            // Reads in the order writeToParcel wrote, subtitle then title; swapping either side
            // would put each value into the other field.
            override fun createFromParcel(parcel: Parcel) = Banner(
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }

}
