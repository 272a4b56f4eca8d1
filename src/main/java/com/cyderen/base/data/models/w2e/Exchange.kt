/*
 * Holds an exchange rate with its symbol and currency, parsed from JSON and Parcelable so it can
 * be nested inside CurrencyData's parcel. The nullable Double is guarded by an int flag, since
 * Parcel has no nullable double.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Exchange(
    @JsonKey("rate") val rate: Double? = 0.0,
    @JsonKey("symbol") val symbol: String? = "",
    @JsonKey("currency") val currency: String? = "",
) : Parcelable {
    class ExchangeCreator : Parcelable.Creator<Exchange> {
        override fun createFromParcel(parcel: Parcel): Exchange {
            return Exchange(
                if(parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Exchange?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 writes no double at all, so reading back gives a null rate rather than the 0.0
        // default; for a rate of 1.25 the parcel holds 1 and then 1.25.
        if(rate == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeDouble(rate)
        }
        parcel.writeString(symbol)
        parcel.writeString(currency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Exchange> = ExchangeCreator()
    }
}
