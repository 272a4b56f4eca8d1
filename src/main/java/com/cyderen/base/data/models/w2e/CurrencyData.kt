/*
 * Carries one currency record parsed from JSON and makes it Parcelable so it can travel in Bundles
 * or Intents. writeToParcel and CurrencyCreator must keep the same field order: four strings, then
 * a presence flag and the nested Exchange.
 */
package com.cyderen.base.data.models.w2e

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class CurrencyData(
    @JsonKey("image") val logo: String? = "",
    @JsonKey("name") val name: String? = "",
    @JsonKey("symbol") val symbol: String? = "",
    @JsonKey("_id") val id: String? = "",
    @JsonKey("exchange") val exchangeRate: Exchange? = null
) : Parcelable {

    class CurrencyCreator : Parcelable.Creator<CurrencyData> {
        override fun createFromParcel(parcel: Parcel): CurrencyData {
            // Reads back in the exact order writeToParcel wrote: logo, name, symbol and id, then
            // the flag that decides whether Exchange data follows.
            return CurrencyData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) Exchange.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<CurrencyData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(symbol)
        parcel.writeString(id)
        // A lone 0 for a missing Exchange stops the reader from consuming bytes that were never
        // written, while 1 means the Exchange fields come next.
        if (exchangeRate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            exchangeRate.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyData> = CurrencyCreator()
    }
}
