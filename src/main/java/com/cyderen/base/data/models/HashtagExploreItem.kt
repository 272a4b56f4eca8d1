/*
 * Maps one hashtag explore section from JSON and turns its raw video items into Video objects
 * ready for display. Beside the items, the section carries lookup tables: profiles and followings
 * keyed by user id, and likes, comment counts and views keyed by video id. The videos getter joins
 * each item against these tables and fills in zero, false or an empty string when an entry is
 * missing.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import app.media4.GameRegistry
import app.media4.UiUtils

/**
 * Several fields have Kotlin names that differ from their JSON keys: hashtagTitle is read from
 * title and videoItems from videos.
 */
@Keep
data class HashtagExploreItem(
    @JsonKey("title") val hashtagTitle: String,
    @JsonKey("category") val category: String,
    @JsonKey("type") val type: String,
    @JsonKey("feedLastId") val feedLastId: String,
    @JsonKey("videos") val videoItems: List<VideoFeedResponse.VideoItem>? = emptyList(),
    @JsonKey("comments") val comments: Map<String, String> = HashMap(),
    @JsonKey("likes") val likes: Map<String, VideoFeedResponse.Like> = HashMap(),
    @JsonKey("followings") val followings: Map<String, VideoFeedResponse.Following> = HashMap(),
    @JsonKey("profiles") val profiles: Map<String, VideoFeedResponse.Profile> = HashMap(),
    @JsonKey("views") val views: Map<String, Long>? = HashMap(),
    @JsonKey("count") val count: Int
)  {

    /**
     * Nothing is cached, so every read rebuilds the whole list from videoItems and the maps.
     */
    val videos: List<Video>
        get() {
            // A null videoItems yields an empty list, and the output keeps the same order as
            // videoItems.
            val videos = videoItems?.map { videoItem ->
                val profile = profiles[videoItem.user]
                // A user missing from profiles gets an empty name and zero counts, and one missing
                // from followings shows as not followed.
                val following = followings[videoItem.user]

                // userPicture falls back to the game cover when the profile picture is null or "",
                // and gameName falls back to the raw category id when the registry has no title
                // for it. Comment counts arrive as strings and are parsed with toInt().
                Video(
                    type = videoItem.type ?: "",
                    id = videoItem.id,
                    url = UiUtils.sanitize(videoItem.video),
                    fallbackUrl = UiUtils.sanitize(videoItem.videoFallback),
                    // 480p rendition first, then 720p, then the original video
                    downloadUrl = UiUtils.sanitize(videoItem.altFiles?.get("480")?.url ?: videoItem.altFiles?.get("720")?.url ?: videoItem.video),
                    streamingUrl = UiUtils.sanitize(videoItem.hlsVideo),
                    thumbnail = UiUtils.sanitize(videoItem.picture),
                    caption = videoItem.caption,
                    gameId = videoItem.category,
                    gameName = GameRegistry.getGameTitle(videoItem.category) ?: videoItem.category,
                    soundId = videoItem.trId ?: "",
                    soundThumbnail = UiUtils.sanitize(videoItem.trPicture ?: ""),
                    soundTitle = videoItem.trTitle ?: "",
                    userId = videoItem.user,
                    userName = profile?.username ?: "",
                    userPicture = if (profile?.picture.isNullOrEmpty()) GameRegistry.getGameCover(videoItem.category)
                    else UiUtils.sanitize(profile?.picture ?: ""),
                    followingUser = following?.following ?: false,
                    followers = profile?.followers ?: 0,
                    following = following?.totalFollowings ?: 0,
                    videos = profile?.videos ?: 0,
                    liked = likes[videoItem.id]?.liked ?: false,
                    totalLikes = likes[videoItem.id]?.totalLikes ?: 0,
                    totalComments = comments[videoItem.id]?.toInt() ?: 0,
                    timestamp = UiUtils.parseDateMillis(videoItem.createdAt),
                    channelId = videoItem.channelId?.toInt(),
                    views = views?.get(videoItem.id) ?: 0L,
                    groups = videoItem.groups,
                    device = videoItem.device
                )
            } ?: emptyList()

            return videos
        }
}
