/*
 * Holds one banner widget's layout settings, filled from the JSON keys given on each field, and
 * passes it through a Parcel. getBannerHeight turns screen width into a pixel height.
 * writeToParcel and the creator must agree on field order and on the 0/1 flags that mark null
 * numbers.
 */
package com.cyderen.base.data.models.banner

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class BannerWidgetData(

	@field:JsonKey("layoutMargin") val layoutMargin: Int? = null,
	@field:JsonKey("banner_type") val bannerType: String? = null,
	@field:JsonKey("deeplink") val deeplink: String? = null,
	@field:JsonKey("aspectRatio") val aspectRatio: Double? = null,
	@field:JsonKey("url") val url: String? = null
): Parcelable {

	 fun getBannerHeight(context: Context): Int {
		val width = context.resources.displayMetrics.widthPixels
		// A null margin counts as 16 and is taken off both sides; for example, width 1080, margin
		// 20 and aspectRatio 2.0 give (1080 - 40) / 2.0 = 520. aspectRatio must be set, or the !!
		// throws.
		return ((width - (layoutMargin ?: 16) - (layoutMargin ?: 16)) / aspectRatio!!).toInt()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// A 0 flag means null and a 1 flag means a value follows; createFromParcel reads the flag
		// before it reads the Int.
		if (layoutMargin == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(layoutMargin)
		}
		dest.writeString(bannerType)
		dest.writeString(deeplink)
		if (aspectRatio == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(aspectRatio)
		}
		dest.writeString(url)
	}

	class BannerWidgetDataCreator : Parcelable.Creator<BannerWidgetData> {
		override fun createFromParcel(parcel: Parcel): BannerWidgetData {
			return BannerWidgetData(
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readDouble(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<BannerWidgetData?> {
			return arrayOfNulls(size)
		}
	}


	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerWidgetData> = BannerWidgetDataCreator()
	}
}
