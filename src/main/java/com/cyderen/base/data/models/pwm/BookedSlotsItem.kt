package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.media4.UiUtils
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A slot the user has booked; used is true once the session has been played.
 */
@Keep
data class BookedSlotsItem(
    @JsonKey("id") val id: Int? = null,
    @JsonKey("startDate") val startDate: String? = null,
    @JsonKey("endDate") val endDate: String? = null,
    @JsonKey("used") val used: Boolean? = null
) : Parcelable {

    /** The slot's label, as the booking screen shows it. */
    fun getSlot(startDate: String, endDate: String): String =
        UiUtils.formatTimestampClock(startDate, endDate)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are written as a 0/1 flag, then the value.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(startDate)
        dest.writeString(endDate)
        if (used == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (used) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookedSlotsItem> {
        override fun createFromParcel(parcel: Parcel): BookedSlotsItem {
            return BookedSlotsItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BookedSlotsItem?> {
            return arrayOfNulls(size)
        }
    }
}
