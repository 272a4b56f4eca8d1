/*
 * Maps saved media with paging info, a count and untyped edges, and carries them across a Parcel.
 * Each nullable field is written as a 0 or 1 flag, and its value follows only after a 1.
 * createFromParcel reads the fields back in the same order.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeSavedMedia(

	@JsonKey("page_info")
	val pageInfo: PageInfo? = null,

	@JsonKey("count")
	val count: Int? = null,

	@JsonKey("edges")
	val edges: List<Any?>? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if(pageInfo == null) writeInt(0) else {
			writeInt(1)
			// PageInfo writes no flag of its own. The reader therefore hands the Parcel straight
			// to PageInfo.CREATOR after this flag.
			pageInfo.writeToParcel(dest, flags)
		}
		if(count == null) writeInt(0) else {
			writeInt(1)
			writeInt(count)
		}
		if(edges == null) writeInt(0) else {
			writeInt(1)
			writeInt(edges.size)
			edges.forEach { writeValue(it) }
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EdgeSavedMedia> = object : Parcelable.Creator<EdgeSavedMedia> {
			override fun createFromParcel(source: Parcel) = EdgeSavedMedia(
			pageInfo = if(source.readInt() == 0) null else PageInfo.CREATOR.createFromParcel(
				source),
			count = if(source.readInt() == 0) null else source.readInt(),
			edges = if(source.readInt() == 0) null else mutableListOf<Any?>().apply {
				repeat(source.readInt()) {
					this += source.readValue(EdgeSavedMedia::class.java.classLoader)
				}
			}
			)
			override fun newArray(size: Int) = arrayOfNulls<EdgeSavedMedia?>(size)
		}
	}
}
