/*
 * Holds one NFT listing's image, links, price, text, discount, currency and id as Gson-mapped
 * fields and moves it between components as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order, since reading consumes values strictly in sequence.
 */
package com.cyderen.base.data.models.nft

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * discount is the only property with a non-null default, "-10%", which applies when a Kotlin
 * caller leaves that argument out.
 */
@Keep
data class Nfts(
    @field:JsonKey("image")
    val image: String? = null,
    @field:JsonKey("external_url")
    val externalUrl: String? = null,
    @field:JsonKey("buy_url")
    val buyUrl: String? = null,
    @field:JsonKey("price")
    val price: String? = null,
    @field:JsonKey("name")
    val name: String? = null,
    @field:JsonKey("description")
    val description: String? = null,
    @field:JsonKey("discount")
    val discount: String? = "-10%",
    @field:JsonKey("currency")
    val currency: String? = null,
    @field:JsonKey("id")
    val id: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        dest.writeString(externalUrl)
        dest.writeString(buyUrl)
        dest.writeString(price)
        dest.writeString(name)
        dest.writeString(description)
        // discount is written as its current value, so a null or any other string survives the
        // round trip instead of falling back to the default.
        dest.writeString(discount)
        dest.writeString(currency)
        // Same presence flag as the other models: id 7 writes 1 then 7, null writes only 0, and
        // createFromParcel treats any nonzero flag as meaning an id follows.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Nfts> = object : Parcelable.Creator<Nfts> {
            override fun createFromParcel(parcel: Parcel): Nfts {
                return Nfts(
                    image = parcel.readString(),
                    externalUrl = parcel.readString(),
                    buyUrl = parcel.readString(),
                    price = parcel.readString(),
                    name = parcel.readString(),
                    description = parcel.readString(),
                    discount = parcel.readString(),
                    currency = parcel.readString(),
                    id = if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Nfts?> {
                return arrayOfNulls(size)
            }

        }
    }
}
