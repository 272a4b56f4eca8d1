/*
 * Holds one comment with its author's details, where likes and isLiked are mutable so like state
 * can change in place. toVideo maps it into a Video tagged "comment" so it can be shown through
 * the same path as videos.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import app.media4.UiUtils

@Keep
data class Comment(
    val id: String,
    val videoId: Int,
    val userId: Int,
    var likes: Int,
    val replyCount: Int,
    val comment: String,
    val parentId: String?,
    var isLiked: Boolean,
    val userName: String,
    val userPicture: String,
    val userVideos: Int,
    val userFollowers: Int,
    val createdAt: String?
) {
    /**
     * The Int userId becomes a String, comment becomes caption, likes becomes totalLikes and
     * replyCount becomes totalComments.
     */
    fun toVideo(): Video {
        // The url is an empty string. A null createdAt is parsed as an empty string.
        return Video(
            type = "comment",
            id = id,
            url = "",
            userId = userId.toString(),
            userName = userName,
            userPicture = userPicture,
            caption = comment,
            totalLikes = likes,
            liked = isLiked,
            timestamp = UiUtils.parseDateMillis(createdAt ?: ""),
            totalComments = replyCount
        )
    }
}
