/*
 * Holds an optional width and height that Gson fills from the JSON keys "width" and "height", and
 * copies them through an Android Parcel. writeToParcel and DimensionsCreator must use the same
 * order: the width flag and value come first, then the height flag and value.
 */
package com.cyderen.base.data.models.instagram

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Dimensions(

	@JsonKey("width")
	val width: Int? = null,

	@JsonKey("height")
	val height: Int? = null
):Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	// Each nullable value is preceded by a flag: 0 for null, 1 for present
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (width == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(width)
		}
		if (height == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(height)
		}
	}

	class DimensionsCreator : Parcelable.Creator<Dimensions> {
		override fun createFromParcel(parcel: Parcel): Dimensions {
			// Arguments are evaluated in the order written, so the ints 1, 640, 0 give width 640
			// and height null.
			return Dimensions(
				width = if (parcel.readInt() == 0) null else parcel.readInt(),
				height = if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<Dimensions?> {
			return arrayOfNulls(size)
		}
	}
	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Dimensions> = DimensionsCreator()
	}
}
