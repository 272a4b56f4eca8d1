/*
 * Holds a JSON-mapped list of untyped edge entries and rebuilds it from a Parcel. Writing and
 * reading must keep the same order: a presence flag, then the size, then each element.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeRelatedProfiles(

	@JsonKey("edges")
	val edges: List<Any?>? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if(edges == null) writeInt(0) else {
			writeInt(1)
			writeInt(edges.size)
			edges.forEach { writeValue(it) }
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EdgeRelatedProfiles> = object : Parcelable.Creator<EdgeRelatedProfiles> {
			override fun createFromParcel(source: Parcel) = EdgeRelatedProfiles(
			edges = if(source.readInt() == 0) null else mutableListOf<Any?>().apply {
				repeat(source.readInt()) {
					// readValue needs a class loader to rebuild Parcelable elements, so the loader
					// of this class is passed.
					this += source.readValue(EdgeRelatedProfiles::class.java.classLoader)
				}
			}
			)
			override fun newArray(size: Int) = arrayOfNulls<EdgeRelatedProfiles?>(size)
		}
	}
}
