/*
 * Hashtag search result with score, video count, id and tag text, filled by Gson from JSON and
 * sent through Android Parcels. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them.
 */
package com.cyderen.base.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class HashtagsItem(
    @JsonKey("score")
    val score: Int? = null,
    @JsonKey("videos")
    val videos: Int? = null,
    @JsonKey("_id")
    val id: String? = null,
    @JsonKey("hashtag")
    val hashtag: String? = null
) : SearchItem(), Parcelable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString, and it is
     * never written to a Parcel.
     */
    var videoList: List<Video>? = null

    // Each nullable Int is preceded by a presence flag (0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // For example, a score of 7 writes 1 then 7, while a null score writes only 0, which
            // reads back as null.
            score?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            videos?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(id)
            writeString(hashtag)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HashtagsItem> {
        override fun createFromParcel(parcel: Parcel): HashtagsItem {
            return HashtagsItem(parcel)
        }

        override fun newArray(size: Int): Array<HashtagsItem?> {
            return arrayOfNulls(size)
        }
    }


}
