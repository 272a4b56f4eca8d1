/*
 * Moves a bookable slot between Android components as a Parcelable. It writes id, startDate and
 * endDate in that order and reads them back in the same order.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One bookable play slot of a PWM profile, with ISO start and end times.
 */
@Keep
data class SlotsItem(
    @JsonKey("id") val id: Int? = null,
    @JsonKey("startDate") val startDate: String? = null,
    @JsonKey("endDate") val endDate: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is nullable, so a 0/1 flag comes first.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, id = 42 writes 1 and then 42, while a null id writes only 0, so the
            // reader never makes the second readInt.
            dest.writeInt(id)
        }
        // Strings carry their own null marker, so startDate and endDate need no flag.
        dest.writeString(startDate)
        dest.writeString(endDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SlotsItem> {
        override fun createFromParcel(parcel: Parcel): SlotsItem {
            return SlotsItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SlotsItem?> {
            return arrayOfNulls(size)
        }
    }
}
