/*
 * Holds an optional price and currency that Gson fills from JSON and passes through a Parcel, with
 * the nullable int sent behind a presence flag.
 */
package com.cyderen.base.data.models.pwm

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class PricePerSlot(
    @JsonKey("price") val price: Int? = null,
    @JsonKey("currency") val currency: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: price 250 writes 1 then 250, while a null price writes only 0.
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(price)
        }
        dest.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PricePerSlot> {
        override fun createFromParcel(parcel: Parcel): PricePerSlot {
            // The flag is read first; on 0 the value read is skipped, which keeps the currency
            // read aligned with what was written.
            return PricePerSlot(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PricePerSlot?> {
            return arrayOfNulls(size)
        }
    }
}
