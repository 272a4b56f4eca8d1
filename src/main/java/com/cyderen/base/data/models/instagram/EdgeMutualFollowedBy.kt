/*
 * Pairs an optional count with an optional untyped list from JSON keys "count" and "edges". Each
 * field is written to a Parcel as a presence flag followed by its data, and CREATOR must read the
 * two fields back in that same order.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeMutualFollowedBy(

	@JsonKey("count")
	val count: Int? = null,

	@JsonKey("edges")
	val edges: List<Any?>? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
		count?.let {
			writeInt(1)
			writeInt(it)

		} ?: writeInt(0)

		edges?.let {
			writeInt(1)
			writeInt(it.size)
			it.forEach {
				// The elements have no static type, so each goes through writeValue and is read
				// back with readValue using this class's class loader.
				writeValue(it)
			}
		} ?: writeInt(0)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<EdgeMutualFollowedBy> {
			override fun createFromParcel(parcel: Parcel) = EdgeMutualFollowedBy(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else ArrayList<Any?>().apply {
					repeat(parcel.readInt()) {
						add(parcel.readValue(EdgeMutualFollowedBy::class.java.classLoader))
					}
				}
			)
			override fun newArray(size: Int): Array<EdgeMutualFollowedBy?> = arrayOfNulls(size)
		}
	}
}
