/*
 * Holds one info entry parsed from JSON, with an optional subtitle, icon and title mapped by their
 * Gson serialized names. It writes the three strings to a Parcel in subtitle, icon, title order,
 * and the companion CREATOR reads them back in that order, keeping nulls as null.
 */
package com.cyderen.base.data.models.streak

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class InfoItem(
    @b_2("subtitle") val subtitle: String? = null,
    @b_2("icon") val icon: String? = null,
    @b_2("title") val title: String? = null
):Parcelable {
    companion object CREATOR : Parcelable.Creator<InfoItem> {
        override fun createFromParcel(parcel: Parcel): InfoItem {
            // This read order must match writeToParcel; because all three fields are strings,
            // swapping the order would silently exchange values rather than fail.
            return InfoItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InfoItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subtitle)
        parcel.writeString(icon)
        parcel.writeString(title)
    }
}
