/*
 * Holds a next-page flag and an end cursor, and parcels them inline for EdgeSavedMedia, which
 * embeds this class.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class PageInfo(

	@JsonKey("has_next_page")
	val hasNextPage: Boolean? = null,

	@JsonKey("end_cursor")
	val endCursor: String? = null
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if(hasNextPage == null) writeInt(0) else {
			writeInt(1)
			// The Boolean is stored as an int, so a non-null value takes two ints: true writes 1
			// then 1, and false writes 1 then 0.
			writeInt(if(hasNextPage == true) 1 else 0)
		}
		writeString(endCursor)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PageInfo> = object : Parcelable.Creator<PageInfo> {
			override fun createFromParcel(source: Parcel) = PageInfo(
			hasNextPage = if(source.readInt() == 0) null else source.readInt() != 0,
			endCursor = source.readString()
			)
			override fun newArray(size: Int) = arrayOfNulls<PageInfo?>(size)
		}
	}
}
