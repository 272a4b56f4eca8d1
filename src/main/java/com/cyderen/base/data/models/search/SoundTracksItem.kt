/*
 * Holds one sound track search result that Gson fills from JSON keys such as "_id", and lets it be
 * passed through a Parcel. writeToParcel and CREATOR.createFromParcel must handle the same eight
 * constructor fields in the same order. The nullable score and videos each carry an int presence
 * flag first. videoList sits outside the constructor, so it is neither parceled nor part of the
 * data class equals, hashCode, copy or toString.
 */
package com.cyderen.base.data.models.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.SearchItem
import com.cyderen.base.data.models.Video
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SoundTracksItem(

    @JsonKey("score")
    val score: Double? = null,

    @JsonKey("soundUri")
    val soundUri: String? = null,

    @JsonKey("artist")
    val artist: String? = null,

    @JsonKey("album")
    val album: String? = null,

    @JsonKey("videos")
    val videos: Int? = null,

    @JsonKey("_id")
    val id: String? = null,

    @JsonKey("title")
    val title: String? = null,

    @JsonKey("picture")
    val picture: String? = null
) : SearchItem() {

    /**
     * This is set after construction, and a copy read back from a Parcel always has videoList
     * null.
     */
    var videoList: List<Video>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value
        if (score == null) {
            dest.writeInt(0)
        } else {
            // For score 4.5 the parcel gets int 1, then double 4.5. For null it gets only int 0,
            // which the reader checks before it tries to read a double.
            dest.writeInt(1)
            dest.writeDouble(score)
        }
        dest.writeString(soundUri)
        dest.writeString(artist)
        dest.writeString(album)
        if (videos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(videos)
        }
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(picture)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SoundTracksItem> = object : Parcelable.Creator<SoundTracksItem> {
            override fun createFromParcel(parcel: Parcel): SoundTracksItem {
                return SoundTracksItem(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SoundTracksItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
