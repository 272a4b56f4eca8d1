package com.cyderen.base.data.models

import androidx.annotation.Keep
import serialization.JsonKey
import utils.categoryCoverOf
import utils.categoryTitleOf
import utils.millis
import utils.sanitize
import java.util.HashMap

/**
 * Side maps default to empty, so any missing entry yields an empty string, zero or false in
 * toVideo rather than failing.
 */
@Keep
data class VideoResponseWrapper(
    @JsonKey("video") val video: VideoFeedResponse.VideoItem,
    @JsonKey("comments") val comments: Map<String, String> = HashMap(),
    @JsonKey("likes") val likes: Map<String, VideoFeedResponse.Like> = HashMap(),
    @JsonKey("followings") val followings: Map<String, VideoFeedResponse.Following> = HashMap(),
    @JsonKey("profiles") val profiles: Map<String, VideoFeedResponse.Profile> = HashMap(),
    @JsonKey("views") val views: Map<String, Long> = HashMap(),
    @JsonKey("view") val view: Map<String, com.cyderen.base.data.models.gallery.View> = HashMap()
) {

    /**
     * Profile and following are keyed by the video's user; like and view are keyed by the video
     * id.
     */
    fun toVideo(): Video {
        val profile = profiles[video.user]
        val following = followings[video.user]
        val like = likes[video.id]

        // This local shadows the comments map, so Video gets the video's own comment data.
        val comments = video.comments

        // Prefer the 480p rendition; otherwise the 720p one if present, else the original video
        val altUrl = video.altFiles?.get("480")?.url ?: video.altFiles?.get("720").let { file ->
            if (file != null) file.url else video.video
        }

        // Only the exact string "true" sets isPublic or isSelfFavorite; null or any other text
        // gives false. Views come from view[video.id].total, zero when absent.
        return Video(
            type = video.type ?: "",
            id = video.id,
            video = video.video.sanitize,
            videoFallback = video.videoFallback.sanitize,
            video480p = altUrl.sanitize,
            h265 = video.hlsVideo.sanitize,
            picture = video.picture.sanitize,
            caption = video.caption,
            category = video.category,
            categoryTitle = categoryTitleOf(video.category) ?: video.category,
            trId = video.trId,
            trPicture = video.trPicture.sanitize,
            trTitle = video.trTitle,
            user = video.user,
            username = profile?.username ?: "",
            userPicture = if (profile?.picture.isNullOrEmpty()) {
                // A null or empty profile picture falls back to the category cover.
                categoryCoverOf(video.category)
            } else (profile?.picture ?: "").sanitize,
            isFollowing = following?.following ?: false,
            followers = profile?.followers ?: 0,
            followings = following?.totalFollowings ?: 0,
            videos = profile?.videos ?: 0,
            isLiked = like?.liked ?: false,
            totalLikes = like?.totalLikes ?: 0,
            comments = comments,
            createdAtInMillis = video.createdAt.millis,
            channelId = video.channelId?.toInt(),
            createdAt = video.createdAt.millis,
            views = view[video.id]?.total ?: 0,
            groups = video.groups,
            device = video.device,
            messageId = video.messageId,
            isPublic = video.isPublic == "true",
            isSelfFavorite = video.selfFavorite == "true"
        )
    }
}
