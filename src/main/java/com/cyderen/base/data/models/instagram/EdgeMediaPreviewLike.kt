/*
 * Carries an optional count, read from JSON key "count", through Android Parcels as a presence
 * flag followed by the value only when it is present.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeMediaPreviewLike(

	@JsonKey("count")
	val count: Int? = null
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
		count?.let {
			writeInt(1)
			writeInt(it)

		} ?: writeInt(0)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<EdgeMediaPreviewLike> {
			// A flag of 0 gives null without reading further, while the ints 1 then 7 rebuild
			// count 7.
			override fun createFromParcel(parcel: Parcel) = EdgeMediaPreviewLike(
				if (parcel.readInt() == 0) null else parcel.readInt())
			override fun newArray(size: Int): Array<EdgeMediaPreviewLike?> = arrayOfNulls(size)
		}
	}
}
