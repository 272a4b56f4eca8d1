/*
 * Models the home layout payload that Gson fills from the JSON keys named in the annotations, and
 * flattens it into a Parcel. writeToParcel writes a presence flag before each nullable nested
 * value and an item count for the list. CREATOR reads the same sequence back, so field order and
 * flags must stay aligned on both sides. For example, widgets [a, null] with no playEarn writes 1,
 * 2, 1, then a's fields, then 0, then 0, and finally title and twitterUrl.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class HomeLayoutResponse(
    @field:b_2("widgets") val widgets: List<HomeLayoutItem?>? = null,
    @field:b_2("playEarn") val playEarn: HomeLayoutPlayEarn? = null,
    @field:b_2("title") val title: String? = null,
    @field:b_2("twitterUrl") val twitterUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeLayoutResponse> =
            object : Parcelable.Creator<HomeLayoutResponse> {
                override fun createFromParcel(parcel: Parcel): HomeLayoutResponse {
                    return HomeLayoutResponse(
                        // A leading 0 marks a null list, otherwise the item count follows
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            val widgetsCount = parcel.readInt()
                            // Capacity comes from the stored count. A negative count read from a
                            // malformed parcel makes this constructor throw.
                            val widgets = ArrayList<HomeLayoutItem?>(widgetsCount)
                            for (i in 0 until widgetsCount) {
                                // Each slot has its own flag, so null entries inside the list keep
                                // their positions through the round trip.
                                if (parcel.readInt() == 0) {
                                    widgets.add(null)
                                } else {
                                    widgets.add(HomeLayoutItem.CREATOR.createFromParcel(parcel))
                                }
                            }
                            widgets
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            HomeLayoutPlayEarn.CREATOR.createFromParcel(parcel)
                        },
                        parcel.readString(),
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<HomeLayoutResponse?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors CREATOR step by step. The kotlin.run branch writes 0 when widgets is null, which
     * tells the reader to skip the whole list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        widgets?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (widget in list) {
                if (widget == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    widget.writeToParcel(dest, flags)
                }
            }
        } ?: kotlin.run { dest.writeInt(0) }

        // Same flag-then-body pattern as the list, so CREATOR reads playEarn's strings only after
        // seeing 1.
        playEarn?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: kotlin.run { dest.writeInt(0) }

        dest.writeString(title)
        dest.writeString(twitterUrl)
    }
}
