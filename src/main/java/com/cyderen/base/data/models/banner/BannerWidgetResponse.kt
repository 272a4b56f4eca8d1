/*
 * Wraps the widget list found under the JSON "widgets" key and passes it through a Parcel.
 * writeToParcel writes a presence flag and the count, then a 0/1 flag for each item followed by
 * that item's own fields. The creator reads them back in the same order and hands each present
 * item to WidgetsItem.CREATOR.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import java.util.ArrayList

@Keep
data class BannerWidgetResponse(

	@field:JsonKey("widgets") val widgets: List<WidgetsItem?>? = null
): Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (widgets == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			val widgetList = widgets
			dest.writeInt(widgetList.size)
			for (item in widgetList) {
				if (item == null) {
					dest.writeInt(0)
				} else {
					dest.writeInt(1)
					item.writeToParcel(dest, flags)
				}
			}
		}
	}

	class BannerWidgetResponseCreator : Parcelable.Creator<BannerWidgetResponse> {

		override fun createFromParcel(parcel: Parcel): BannerWidgetResponse {
			return BannerWidgetResponse(
				if (parcel.readInt() == 0) null else {
					// This count sets the ArrayList's capacity and the number of loop passes; null
					// items come back as null, so the list keeps its original shape.
					val widgets_list_size = parcel.readInt()
					val widgets_list = ArrayList<WidgetsItem?>(widgets_list_size)
					for (i in 0 until widgets_list_size) {
						// The item's fields must be read straight after its flag, because they
						// follow it in the Parcel.
						val list_item: WidgetsItem? = if (parcel.readInt() == 0) null else WidgetsItem.CREATOR.createFromParcel(parcel)
						widgets_list.add(list_item)
					}
					widgets_list
				}
			)
		}

		override fun newArray(size: Int): Array<BannerWidgetResponse?> {
			return arrayOfNulls(size)
		}
	}


	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<BannerWidgetResponse> = BannerWidgetResponseCreator()
	}
}
