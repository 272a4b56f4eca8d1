/*
 * Models one page of a gallery feed response mapped by Gson: per-video view stats keyed by video
 * id, an optional feed cursor, a list of videos and uploader profiles keyed by user id. toGlips
 * joins each video with its view entry and uploader profile to build a Glip, then filters the
 * results. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * view map, feedLastId, videos, profiles. Nullable fields carry a 0/1 presence flag in front of
 * their value.
 */
package com.cyderen.base.data.models.gallery

import android.os.Parcel
import android.os.Parcelable
import com.cyderen.base.data.models.Glip
import com.cyderen.base.data.models.VideoFeedResponse
import com.google.gson.annotations.SerializedName as b_2
import app.media4.StringSets
import app.media4.UiUtils

data class GlipGalleryApiResponse(
    @b_2("view")
    private val view: Map<String, View>,
    @b_2("feedLastId")
    private val feedLastId: Int?,
    @b_2("videos")
    private val videos: List<VideosItem>?,
    @b_2("profiles")
    private val profiles: Map<String, VideoFeedResponse.Profile>
) : Parcelable{
    /**
     * The no-arg constructor gives empty maps and a null video list, so toGlips on such an
     * instance returns an empty list.
     */
    constructor() : this(HashMap(), feedLastId = null, videos = null, profiles = HashMap())

    fun getVideos() = videos

    /**
     * Reads every field from the argument, not from this, and throws on a null argument. Each
     * video must have a non-null id. A missing view entry gives watched false and views 0, and a
     * missing profile gives empty name and picture.
     */
    fun toGlips(response: GlipGalleryApiResponse?) : ArrayList<Glip> {
        val data : List<Glip> = response!!.videos?.map {
            // gameId and gameName both take category. A duration of "12" becomes 12L, and null or
            // "" becomes 0. The bare 0L and false fill their parameters by position, so reordering
            // Glip's parameters silently shifts them.
            Glip(
                type = it.type,
                id = it.id!!,
                url = UiUtils.sanitize(it.video),
                thumbnail = UiUtils.sanitize(it.picture),
                caption = it.caption ?: "",
                gameId = it.category ?: "",
                gameName = it.category ?: "",
                userId = it.user ?: "",
                userName = response.profiles[it.user]?.username ?: "",
                userPicture = response.profiles[it.user]?.picture ?: "",
                totalComments = it.comments ?: 0,
                0L,
                watched = response.view[it.id]?.viewed ?: false,
                selfFavorite = it.selfFavorite ?: false,
                isPublic = it.isPublic ?: false,
                timestamp = UiUtils.parseDateMillis(it.createdAt),
                views = response.view[it.id]?.total ?: 0,
                groups = it.groups ?: emptyList(),
                messageId = it.messageId ?: "",
                deleted = it.deleted ?: false,
                createdAt = it.createdAt,
                updatedAt = it.updatedAt,
                duration = if(it.duration.isNullOrEmpty()) 0 else it.duration.toLong(),
                false,
                isNFT = it.isNFT ?: false
                )
        } ?: emptyList()
        // Copies into a new ArrayList and drops any Glip whose id is in StringSets.stringSetA or
        // whose isNFT is true.
        return data.filterTo(ArrayList()) {
            !StringSets.stringSetA.contains(it.id) && !it.isNFT
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The map is written as a count and then one key/value pair per entry. createFromParcel
        // reads the count first and loops over it.
        parcel.writeInt(view.size)
        for ((k,v) in view) {
            parcel.writeString(k)
            v.writeToParcel(parcel, flags)
        }
        // Writes a presence flag: null becomes 0, and 42 becomes 1 followed by 42.
        if (feedLastId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(feedLastId)
        }
        // The list is written as a flag, then a size, then each item, so the reader can presize
        // its ArrayList.
        if (videos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(videos.size)
            for (item in videos) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(profiles.size)
        for ((k,v) in profiles) {
            parcel.writeString(k)
            v.writeToParcel(parcel, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<GlipGalleryApiResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GlipGalleryApiResponse {
            val views = mutableMapOf<String?, View>()
            // The range bound is evaluated once, so the count is read before the first key.
            for (i in 0 until parcel.readInt()) {
                val key = parcel.readString()
                val value = View.CREATOR.createFromParcel(parcel)
                views.put(key, value)
            }
            // The flag is read before the value, so a zero flag consumes no further int.
            val feedLastId = if (parcel.readInt() == 0) null else parcel.readInt()
            var vids: ArrayList<VideosItem>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                vids = ArrayList(size)
                for (i in 0 until size) {
                    vids.add(VideosItem.CREATOR.createFromParcel(parcel))
                }
            }
            val profiles = mutableMapOf<String?, VideoFeedResponse.Profile>()
            for (i in 0 until parcel.readInt()) {
                val key = parcel.readString()
                val value = VideoFeedResponse.Profile.CREATOR.createFromParcel(parcel)
                profiles.put(key, value)
            }
            return GlipGalleryApiResponse(
                views as Map<String, View>,
                feedLastId,
                vids,
                profiles as Map<String, VideoFeedResponse.Profile>
            )
        }

        override fun newArray(size: Int): Array<GlipGalleryApiResponse?> {
            return arrayOfNulls(size)
        }

    }
}
