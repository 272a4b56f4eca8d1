/*
 * Holds optional page info, a count and a list of untyped edges, filled from JSON by Gson and
 * copied through a Parcel. PageInfo writes itself inline, while each edge goes through
 * Parcel.writeValue, which records its own type tag and so needs no per-item flag. The creator
 * reads the fields in the written order and rebuilds the edges with readValue.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeMediaCollections(

	@JsonKey("page_info")
	val pageInfo: PageInfo? = null,

	@JsonKey("count")
	val count: Int? = null,

	@JsonKey("edges")
	val edges: List<Any?>? = null
):Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	// Each nullable value is preceded by a flag: 0 for null, 1 for present
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (pageInfo == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			pageInfo.writeToParcel(dest, flags)
		}
		if (count == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(count)
		}
		if (edges == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(edges.size)
			for (item in edges) {
				// Null items need no separate flag because writeValue encodes null itself.
				dest.writeValue(item)
			}
		}
	}
	class EdgeMediaCollectionsCreator : Parcelable.Creator<EdgeMediaCollections> {
		override fun createFromParcel(parcel: Parcel): EdgeMediaCollections {
			val pageInfo = if (parcel.readInt() == 0) null else PageInfo.CREATOR.createFromParcel(parcel)
			val count = if (parcel.readInt() == 0) null else parcel.readInt()
			var edges: ArrayList<Any?>? = null
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				edges = ArrayList(size)
				repeat(size) {
					// The class loader passed here is used to resolve any Parcelable items that
					// are read back.
					edges.add(parcel.readValue(EdgeMediaCollections::class.java.classLoader))
				}
			}
			return EdgeMediaCollections(
				pageInfo = pageInfo,
				count = count,
				edges = edges)
		}

		override fun newArray(size: Int): Array<EdgeMediaCollections?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EdgeMediaCollections> = EdgeMediaCollectionsCreator()
	}

}
