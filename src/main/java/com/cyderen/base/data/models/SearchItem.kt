/*
 * Gives a stateless open class Parcelable support: writing stores one int, and reading discards
 * that int and returns a new plain instance.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class SearchItem : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class SearchItemCreator : Parcelable.Creator<SearchItem> {
        override fun createFromParcel(source: Parcel): SearchItem {
            // Consumes the int written by writeToParcel so the parcel's read position stays
            // aligned.
            source.readInt()
            return SearchItem()
        }

        override fun newArray(size: Int): Array<SearchItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchItem> = SearchItemCreator()
    }
}
