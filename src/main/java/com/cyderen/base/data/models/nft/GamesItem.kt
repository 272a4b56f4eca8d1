/*
 * Carries one game entry's links, name, numeric id, image URIs and network, filled from JSON by
 * Gson through the field key annotations and passed between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order and CREATOR rebuilds them by reading that
 * same order back, so the two must always change together.
 */
package com.cyderen.base.data.models.nft

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class GamesItem(
    @field:JsonKey("website")
    val website: String? = null,
    @field:JsonKey("opensea")
    val opensea: String? = null,
    @field:JsonKey("twitter")
    val twitter: String? = null,
    @field:JsonKey("chainCurrencyLogoUri")
    val chainCurrencyLogoUri: String? = null,
    @field:JsonKey("discord")
    val discord: String? = null,
    @field:JsonKey("marketplace")
    val marketplace: String? = null,
    @field:JsonKey("name")
    val name: String? = null,
    @field:JsonKey("id")
    val id: Int? = null,
    @field:JsonKey("bannerUri")
    val bannerUri: String? = null,
    @field:JsonKey("logoUri")
    val logoUri: String? = null,
    @field:JsonKey("network")
    val network: String? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(website)
        dest.writeString(opensea)
        dest.writeString(twitter)
        dest.writeString(chainCurrencyLogoUri)
        dest.writeString(discord)
        dest.writeString(marketplace)
        dest.writeString(name)
        // An Int can't be written as null, so a presence flag goes first: id 42 writes 1 then 42,
        // while a null id writes only 0, and on reading any nonzero flag means an id follows.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(bannerUri)
        dest.writeString(logoUri)
        dest.writeString(network)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamesItem> = object : Parcelable.Creator<GamesItem> {
            override fun createFromParcel(parcel: Parcel): GamesItem {
                return GamesItem(
                    website = parcel.readString(),
                    opensea = parcel.readString(),
                    twitter = parcel.readString(),
                    chainCurrencyLogoUri = parcel.readString(),
                    discord = parcel.readString(),
                    marketplace = parcel.readString(),
                    name = parcel.readString(),
                    id = if (parcel.readInt() == 0) null else parcel.readInt(),
                    bannerUri = parcel.readString(),
                    logoUri = parcel.readString(),
                    network = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GamesItem?> {
                return arrayOfNulls(size)
            }

        }
    }
}
