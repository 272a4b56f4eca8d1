/*
 * Describes one carousel entry and passes its six strings through a Parcel in constructor order.
 * imageUrl, deeplink and title are non-null, so the creator asserts them with !!, while userName,
 * userId and type may come back null.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CarouselWidgetItem(

	val imageUrl: String,
	val deeplink: String,
	val title: String,
	val userName: String? = null,
	val userId: String? = null,
	val type: String? = null
): Parcelable {


	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(imageUrl)
		dest.writeString(deeplink)
		dest.writeString(title)
		dest.writeString(userName)
		dest.writeString(userId)
		dest.writeString(type)
	}

	class CarouselWidgetItemCreator : Parcelable.Creator<CarouselWidgetItem> {

		override fun createFromParcel(parcel: Parcel): CarouselWidgetItem {
			// The reads follow writeToParcel's order exactly; a null in any of the first three
			// positions throws a NullPointerException.
			return CarouselWidgetItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
				parcel.readString(), parcel.readString(),
				parcel.readString())
		}

		/**
		 * Returns an all-null array of the requested size, which Parcel fills when it reads arrays
		 * of this type.
		 */
		override fun newArray(size: Int): Array<CarouselWidgetItem?> {
			return arrayOfNulls(size)


		}
	}


	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<CarouselWidgetItem> = CarouselWidgetItemCreator()
	}
}
