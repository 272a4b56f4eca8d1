/*
 * Holds seven optional strings describing a feed ad, mapped from JSON keys through Gson and
 * carried between Android components as a Parcelable. The parcel holds only these strings in a
 * fixed sequence, with nulls kept as nulls, so writeToParcel and ParcelCreator must list the
 * fields in the same order.
 */
package com.cyderen.base.data.models.banner

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class FeedAdInfo (
    @JsonKey("username") val username: String? = null,
    @JsonKey("profilePicture") val profilePicture: String? = null,
    @JsonKey("cta") val cta: String? = null,
    @JsonKey("ctaDeeplink") val ctaDeeplink: String? = null,
    @JsonKey("smallThumbnail") val smallThumbnail: String? = null,
    @JsonKey("title") val title: String? = null,
    @JsonKey("subtitle") val subtitle: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the only record of which string is which; reordering it without
     * changing createFromParcel swaps values silently.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.username)
        dest.writeString(this.profilePicture)
        dest.writeString(this.cta)
        dest.writeString(this.ctaDeeplink)
        dest.writeString(this.smallThumbnail)
        dest.writeString(this.title)
        dest.writeString(this.subtitle)
    }

    class ParcelCreator : Parcelable.Creator<FeedAdInfo> {
        /**
         * Reads the seven strings back positionally into the constructor, in the same order they
         * were written.
         */
        override fun createFromParcel(source: Parcel): FeedAdInfo {
            return FeedAdInfo(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedAdInfo?> {
            return arrayOfNulls(size);
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedAdInfo> = ParcelCreator()
    }
}
