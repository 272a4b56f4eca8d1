/*
 * Holds optional page info, a count and a list of EdgesItem entries that may be null, filled by
 * Gson from JSON and copied through a Parcel. The nested objects write into the same Parcel, so
 * the creator must read every field in exactly the written order and pass the stream to their
 * CREATORs in turn.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeFelixVideoTimeline(

	@JsonKey("page_info")
	val pageInfo: PageInfo? = null,

	@JsonKey("count")
	val count: Int? = null,

	@JsonKey("edges")
	val edges: List<EdgesItem?>? = null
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
			// No length is written for the nested object, so its reader must consume exactly what
			// it wrote, or every later field shifts.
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
			// The size tells the reader how many item flags follow; a list [a, null] writes 1, 2,
			// 1, a's data, 0.
			dest.writeInt(edges.size)
			for (item in edges) {
				if (item == null) {
					dest.writeInt(0)
					continue
				}
				dest.writeInt(1)
				item.writeToParcel(dest, flags)
			}
		}
	}

	class EdgeFelixVideoTimelineCreator : Parcelable.Creator<EdgeFelixVideoTimeline> {
		override fun createFromParcel(parcel: Parcel): EdgeFelixVideoTimeline {
			val pageInfo = if (parcel.readInt() == 0) null else PageInfo.CREATOR.createFromParcel(parcel)
			val count = if (parcel.readInt() == 0) null else parcel.readInt()
			var edges: ArrayList<EdgesItem?>? = null
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				edges = ArrayList(size)
				repeat(size) {
					edges.add(if (parcel.readInt() == 0) null else EdgesItem.CREATOR.createFromParcel(parcel))
				}
			}
			return EdgeFelixVideoTimeline(
				pageInfo,
				count,
				edges
			)
		}

		override fun newArray(size: Int): Array<EdgeFelixVideoTimeline?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<EdgeFelixVideoTimeline> = EdgeFelixVideoTimelineCreator()
	}
}
