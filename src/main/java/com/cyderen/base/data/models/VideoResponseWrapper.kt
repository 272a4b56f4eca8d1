/*
 * Maps one parsed video feed entry and its lookup maps into the app's flat Video model. Profiles
 * and followings are looked up by the video's user id, likes and view totals by the video id. Any
 * missing entry falls back to an empty string, false or zero.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import app.media4.GameRegistry
import app.media4.UiUtils
import java.util.HashMap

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
     * Builds the Video in one pass. Every URL goes through UiUtils.sanitize, and createdAt is
     * parsed separately for both lts and timestamp.
     */
    fun toVideo(): Video {
        // With no profile for this user, the username becomes empty and the follower and video
        // counts become zero.
        val profile = profiles[video.user]
        val following = followings[video.user]
        // Likes are keyed by the video id, not the user id, so liked and totalLikes describe this
        // video.
        val like = likes[video.id]

        // This local shadows the comments map property, so totalComments comes from the video item
        // itself.
        val comments = video.comments

        // Prefer the 480p rendition; otherwise the 720p one if present, else the original video
        val altUrl = video.altFiles?.get("480")?.url ?: video.altFiles?.get("720").let { file ->
            if (file != null) file.url else video.video
        }

        // isPublic and selfFavorite are true only for the exact string "true", so "TRUE" or null
        // give false. The view count is read from the view map, not the views map.
        return Video(
            type = video.type ?: "",
            id = video.id,
            url = UiUtils.sanitize(video.video),
            fallbackUrl = UiUtils.sanitize(video.videoFallback),
            downloadUrl = UiUtils.sanitize(altUrl),
            streamingUrl = UiUtils.sanitize(video.hlsVideo),
            thumbnail = UiUtils.sanitize(video.picture),
            caption = video.caption,
            gameId = video.category,
            gameName = GameRegistry.getGameTitle(video.category) ?: video.category,
            soundId = video.trId,
            soundThumbnail = UiUtils.sanitize(video.trPicture),
            soundTitle = video.trTitle,
            userId = video.user,
            userName = profile?.username ?: "",
            userPicture = if (profile?.picture.isNullOrEmpty()) {
                // A null or empty profile picture, including one from a missing profile, falls
                // back to the cover of the video's game category.
                GameRegistry.getGameCover(video.category)
            } else UiUtils.sanitize(profile?.picture ?: ""),
            followingUser = following?.following ?: false,
            followers = profile?.followers ?: 0,
            following = following?.totalFollowings ?: 0,
            videos = profile?.videos ?: 0,
            liked = like?.liked ?: false,
            totalLikes = like?.totalLikes ?: 0,
            totalComments = comments,
            lts = UiUtils.parseDateMillis(video.createdAt),
            channelId = video.channelId?.toInt(),
            timestamp = UiUtils.parseDateMillis(video.createdAt),
            views = view[video.id]?.total ?: 0,
            groups = video.groups,
            device = video.device,
            messageId = video.messageId,
            isPublic = video.isPublic == "true",
            selfFavorite = video.selfFavorite == "true"
        )
    }
}
