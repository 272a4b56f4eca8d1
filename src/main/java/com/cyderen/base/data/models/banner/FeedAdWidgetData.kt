/*
 * Describes a feed banner or ad entry deserialized by Gson, with an optional nested FeedAdInfo. It
 * can compute a banner height in pixels from the screen width and aspectRatio, build a Video from
 * its own values, and travel in a Parcel. The parcel is a fixed sequence of strings and
 * presence-flagged values, so writeToParcel and ParcelCreator have to be changed together.
 */
package com.cyderen.base.data.models.banner

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.cyderen.base.data.models.Video

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class FeedAdWidgetData(
    @JsonKey("layoutMargin") val layoutMargin: Int? = null,
    @JsonKey("banner_type") val bannerType: String? = null,
    @JsonKey("deeplink") val deeplink: String? = null,
    @JsonKey("aspectRatio") val aspectRatio: Double? = null,
    @JsonKey("id") val id: String? = null,
    @JsonKey("caption") val caption: String? = null,
    @JsonKey("url") val url: String? = null,
    @JsonKey("ad") val adInfo: FeedAdInfo? = null,
) : Parcelable {

    fun getBannerHeight(context: Context): Int {
        val marginSize = layoutMargin ?: 16
        val padding = layoutMargin ?: 16

        // layoutMargin is subtracted twice, once as margin and once as padding: with layoutMargin
        // 8 on a 1080 px screen the width is 1080 - 8 - 8 = 1064.
        val bannerWidth =
            context.resources.displayMetrics.widthPixels - marginSize - padding

        // Returns 0 when aspectRatio is null. Example: a 1080 px wide screen with no layoutMargin
        // gives 1080 - 16 - 16 = 1048, and aspectRatio 2.0 gives 524. An aspectRatio of 0.0
        // divides to Infinity, which toInt turns into Int.MAX_VALUE.
        val ratio = this.aspectRatio ?: return 0
        return (bannerWidth.toDouble() / ratio).toInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a presence flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.layoutMargin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.layoutMargin)
        }
        dest.writeString(this.bannerType)
        dest.writeString(this.deeplink)
        if (this.aspectRatio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.aspectRatio)
        }
        dest.writeString(this.id)
        dest.writeString(this.caption)
        dest.writeString(this.url)
        if (this.adInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object is written inline with no class name, so reading it back must call
            // FeedAdInfo.CREATOR directly rather than a generic readParcelable.
            this.adInfo.writeToParcel(dest, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<FeedAdWidgetData> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each presence flag is read just
         * before its value, matching the write order.
         */
        override fun createFromParcel(source: Parcel): FeedAdWidgetData {
            return FeedAdWidgetData(
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readDouble()
                },
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    // Consumes exactly the seven strings FeedAdInfo wrote, leaving the parcel
                    // positioned after the nested object.
                    FeedAdInfo.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<FeedAdWidgetData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Fills a Video positionally: bannerType defaults to "video", missing strings become empty,
     * url is passed in two positions, adInfo supplies the thumbnail, the username (twice) and the
     * profile picture, and the other arguments are fixed literals. The current time is read twice,
     * so those two values can differ slightly.
     */
    fun toVideo() : Video {
        return Video(
            bannerType ?: "video",
            id ?: "",
            url ?: "",
            "",
            url ?: "",
            null,
            adInfo?.smallThumbnail ?: "",
            caption ?: "",
                "ad",
                "",
                "",
                "",
                "",
                adInfo?.username ?: "",
                adInfo?.username ?: "",
                adInfo?.profilePicture ?: "",
                false,
                0,
                0,
                0,
                false,
                0,
                0, System.currentTimeMillis(),
                false,
                null,
                System.currentTimeMillis(),
                0L,
                null,
                "android",
                null,
                true,
                false,
                false,
                0,
                0L
        )
    }

    companion object {
        /**
         * Static creator field that Parcelable reading code looks up to rebuild this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedAdWidgetData> = ParcelCreator()
    }
}
