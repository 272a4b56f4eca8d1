/*
 * Wraps a list of pairs, each pairing a SearchItem list with an Int, so it can go through a
 * Parcel. It is written as a count followed by each pair in Java-serialized form, and read back
 * the same way.
 */
package com.cyderen.base.data.models.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.SearchItem
import kotlin.Pair as n_2

@Keep
data class GlobalSearchResult(var items: List<n_2<List<SearchItem>, Int>>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        items.also {
            dest.writeInt(it.size)
            it.forEach { item ->
                dest.writeSerializable(item)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GlobalSearchResult> = GlobalSearchResultCreator()
    }

    class GlobalSearchResultCreator : Parcelable.Creator<GlobalSearchResult> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GlobalSearchResult =
            GlobalSearchResult(List(parcel.readInt()) {
                // readSerializable returns untyped objects, so the whole list is cast without a
                // check, and a wrong element type only fails when an element is used.
                parcel.readSerializable()
            } as List<n_2<List<SearchItem>, Int>>)

        override fun newArray(size: Int): Array<GlobalSearchResult?> = arrayOfNulls(size)
    }
}
