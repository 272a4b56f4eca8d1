/*
 * Carries music search results that Gson fills from JSON, plus feed data keyed by string, and
 * moves them through a Parcel. The parcel holds a flagged track list, then flagged size and page
 * values, then a counted map. SearchMusicResponseCreator reads these back in the same order.
 */
package com.cyderen.base.data.models.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyderen.base.data.models.VideoFeedResponse
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SearchMusicResponse(
    @b_2("soundTracks")
    val soundTracks: List<SoundTracksItem>? = null,
    @b_2("size")
    val size: Int? = null,
    @b_2("page")
    val page: Int? = null,
    @b_2("videoData")
    val videoData: Map<String, VideoFeedResponse.FeedData> = HashMap()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A null list writes only the flag 0, while an empty list writes 1, 0, so null and
            // empty stay distinct after a round trip.
            if (soundTracks == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(soundTracks.size)
                soundTracks.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            // This is the same presence-flag pattern in shorter form: page = 2 writes 1, 2, and
            // null writes 0.
            size?.also { writeInt(1); writeInt(it) } ?: writeInt(0)
            page?.also { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeInt(videoData.size)
            videoData.forEach { (key, value) ->
                writeString(key)
                value.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchMusicResponse> = SearchMusicResponseCreator()
    }

    class SearchMusicResponseCreator : Parcelable.Creator<SearchMusicResponse> {
        override fun createFromParcel(parcel: Parcel): SearchMusicResponse =
            SearchMusicResponse(
                if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                    SoundTracksItem.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                LinkedHashMap<String, VideoFeedResponse.FeedData>().apply {
                    repeat(parcel.readInt()) {
                        // writeToParcel only writes non-null String keys, so !! holds for parcels
                        // it produced.
                        put(parcel.readString()!!, VideoFeedResponse.FeedData.CREATOR.createFromParcel(parcel))
                    }
                },
            )

        override fun newArray(size: Int): Array<SearchMusicResponse?> = arrayOfNulls(size)
    }
}
