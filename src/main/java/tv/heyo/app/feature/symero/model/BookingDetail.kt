/*
 * Carries a player name and a slots string between Android components. writeToParcel writes the
 * two strings in order, and CREATOR reads them back in that same order.
 */
package tv.heyo.app.feature.symero.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BookingDetail(val playerName: String, val slots: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(playerName)
        parcel.writeString(slots)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingDetail> =
            object : Parcelable.Creator<BookingDetail> {
                override fun createFromParcel(parcel: Parcel): BookingDetail {
                    // The reads must follow the write order in writeToParcel. A null string read
                    // from the parcel throws because of the non-null assertions.
                    return BookingDetail(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BookingDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
