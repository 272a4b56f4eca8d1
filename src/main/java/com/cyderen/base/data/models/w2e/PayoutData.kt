/*
 * Holds a payout amount with its currency id, parsed by Gson and parceled with a presence flag
 * before the amount, so a null amount stays null after unparceling.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class PayoutData(
    @JsonKey("amount") val amount: Long? = 0,
    @JsonKey("currencyId") val currencyId: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            amount?.let {
                writeInt(1)
                // An amount of 0 still writes flag 1, so it reads back as 0, not null.
                it.let { it1 -> writeLong(it1) }
            } ?: writeInt(0)
            writeString(currencyId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayoutData> {
        override fun createFromParcel(parcel: Parcel): PayoutData {
            return PayoutData(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PayoutData?> {
            return arrayOfNulls(size)
        }
    }
}
