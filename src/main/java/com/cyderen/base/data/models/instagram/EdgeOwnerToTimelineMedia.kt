/*
 * Groups optional paging info, a count, and a list of nullable EdgesItem entries from JSON keys
 * "page_info", "count" and "edges", and carries them through a Parcel. Each field is written as a
 * presence flag followed by its data: pageInfo first, count second, edges last. CREATOR reads them
 * back in exactly that order.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeOwnerToTimelineMedia(

	@JsonKey("page_info")
	val pageInfo: PageInfo? = null,

	@JsonKey("count")
	val count: Int? = null,

	@JsonKey("edges")
	val edges: List<EdgesItem?>? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
		pageInfo?.let {
			writeInt(1)
			it.writeToParcel(dest, flags)
		} ?: writeInt(0)

		count?.let {
			writeInt(1)
			writeInt(it)

		} ?: writeInt(0)

		edges?.let {
			writeInt(1)
			writeInt(it.size)
			it.forEach {
				// Per-entry flags let null entries keep their positions, so the list [null] is
				// written as 1, 1, 0.
				it?.let {
					writeInt(1)
					it.writeToParcel(dest, flags)
				} ?: writeInt(0)
			}
		} ?: writeInt(0)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<EdgeOwnerToTimelineMedia> {
			override fun createFromParcel(parcel: Parcel) = EdgeOwnerToTimelineMedia(
				if (parcel.readInt() == 0) null else PageInfo.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else ArrayList<EdgesItem?>().apply {
					repeat(parcel.readInt()) {
						add(if (parcel.readInt() == 0) null else EdgesItem.CREATOR.createFromParcel(parcel))
					}
				}
			)
			override fun newArray(size: Int): Array<EdgeOwnerToTimelineMedia?> = arrayOfNulls(size)
		}
	}
}
