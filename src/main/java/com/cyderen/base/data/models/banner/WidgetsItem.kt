/*
 * Pairs a widget type string with an untyped data payload and passes both through a Parcel. Data
 * goes first through writeValue/readValue, which tag it with its kind, and type follows as a plain
 * string.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class WidgetsItem(
    @field:b_2("data") val data: Any? = null,
    @field:b_2("type") val type: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetsItem> = object : Parcelable.Creator<WidgetsItem> {
            override fun createFromParcel(parcel: Parcel): WidgetsItem {
                return WidgetsItem(
                    parcel.readValue(WidgetsItem::class.java.classLoader),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<WidgetsItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue accepts only kinds Parcel supports, such as strings, boxed primitives, lists,
        // maps and Parcelables. Other data throws here.
        dest.writeValue(data)
        dest.writeString(type)
    }
}
