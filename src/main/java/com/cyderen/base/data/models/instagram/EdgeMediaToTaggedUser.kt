/*
 * Holds an optional list of nullable EdgesItem values from JSON key "edges". writeToParcel emits a
 * presence flag, the size, and then a flag plus EdgesItem data for each entry, and CREATOR reads
 * that layout back in the same order.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeMediaToTaggedUser(

	@JsonKey("edges")
	val edges: List<EdgesItem?>? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
		edges?.let {
			writeInt(1)
			writeInt(it.size)
			it.forEach {
				it?.let {
					writeInt(1)
					it.writeToParcel(dest, flags)
				} ?: writeInt(0)
			}
		} ?: writeInt(0)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<EdgeMediaToTaggedUser> {
			override fun createFromParcel(parcel: Parcel) = EdgeMediaToTaggedUser(
				if (parcel.readInt() == 0) null else ArrayList<EdgesItem?>().apply {
					// The size read here drives the loop, so the list [item, null] is rebuilt from
					// 1, 2, 1, the item's data, 0.
					repeat(parcel.readInt()) {
						add(if (parcel.readInt() == 0) null else EdgesItem.CREATOR.createFromParcel(parcel))
					}
				}
			)
			override fun newArray(size: Int): Array<EdgeMediaToTaggedUser?> = arrayOfNulls(size)
		}
	}
}
