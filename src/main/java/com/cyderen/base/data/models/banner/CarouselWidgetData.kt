/*
 * Carries a carousel's item list and optional title through a Parcel. writeToParcel writes the
 * item count, then each item's fields with no null flags, then the title. The creator reads the
 * count, builds that many items with CarouselWidgetItem.CREATOR, and reads the title last.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class CarouselWidgetData(

	val items: List<CarouselWidgetItem>,
	val title: String? = null
): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		val listSize = items.size
		dest.writeInt(listSize)
		for (i in 0 until listSize) {
			val item = items.get(i)


			// No null flag is written for an item, because the list type does not allow null
			// items.
			item.writeToParcel(dest, flags)
		}
		dest.writeString(title)
	}

	class CarouselWidgetDataCreator : Parcelable.Creator<CarouselWidgetData> {

		override fun createFromParcel(parcel: Parcel): CarouselWidgetData {
			val listSize = parcel.readInt()
			val tempItems =  java.util.ArrayList<CarouselWidgetItem>(listSize)
			var index = 0


			// The loop runs exactly listSize times, so a count of 0 gives an empty list. The title
			// is read only after all the items, since it was written after them.
			while(index != listSize) {
				tempItems.add(CarouselWidgetItem.CREATOR.createFromParcel(parcel))
				index++
			}

			val items = tempItems
			return CarouselWidgetData(items, parcel.readString())
		}

		override fun newArray(size: Int): Array<CarouselWidgetData?> {
			return arrayOfNulls(size)


		}
	}


	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<CarouselWidgetData> = CarouselWidgetDataCreator()
	}
}
