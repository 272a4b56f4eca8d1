/*
 * Carries one optional count that Gson takes from the JSON key "count". It moves through a Parcel
 * as a presence flag and then, if present, the value.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class EdgeFollowedBy(

	@JsonKey("count")
	val count: Int? = null
):Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	// The value is preceded by a flag: 0 for null, 1 for present
	override fun writeToParcel(out: Parcel, flags: Int) {
		if (count == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(count)
		}
	}

	class EdgeFollowedByCreator() : Parcelable.Creator<EdgeFollowedBy> {
		override fun createFromParcel(input: Parcel): EdgeFollowedBy {
			// The condition consumes the flag before the value, so 1, 300 yields count 300; a flag
			// of 0 yields null and no second int is read.
			return EdgeFollowedBy(if (input.readInt() == 0) null else input.readInt())
		}

		override fun newArray(size: Int): Array<EdgeFollowedBy?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<EdgeFollowedBy> = EdgeFollowedByCreator()
	}

}
