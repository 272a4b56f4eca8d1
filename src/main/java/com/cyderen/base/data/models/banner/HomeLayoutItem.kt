/*
 * Holds one home layout entry with four required strings and two optional ones, carried between
 * Android components as a Parcelable. The strings are written and read in the same fixed order.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class HomeLayoutItem(
    val url: String,
    val deeplink: String,
    val type: String,
    val id: String,
    val placeholder: String? = null,
    val title: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(deeplink)
        parcel.writeString(type)
        parcel.writeString(id)
        parcel.writeString(placeholder)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<HomeLayoutItem> {
        /**
         * The four required fields are never written as null by writeToParcel, so the !! checks
         * only throw NullPointerException if the parcel does not match this layout.
         */
        override fun createFromParcel(source: Parcel): HomeLayoutItem {
            return HomeLayoutItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeLayoutItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeLayoutItem> = ParcelCreator()
    }
}
