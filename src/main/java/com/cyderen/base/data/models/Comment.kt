package com.cyderen.base.data.models

import androidx.annotation.Keep
import util.parseDateMillis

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
    fun toVideo(): Video {
        // The third argument is passed positionally as an empty string. commentParentId is filled
        // from this comment's videoId, not parentId. A null createdAt is parsed as an empty
        // string.
        return Video(
            videoType = "comment",
            videoId = id,
            "",
            userId = userId.toString(),
            nickname = userName,
            picture = userPicture,
            caption = comment,
            commentLikes = likes,
            isCommentLiked = isLiked,
            timestamp = parseDateMillis(createdAt ?: ""),
            commentReplyCount = replyCount,
            commentParentId = videoId.toString()
        )
    }
}
