/*
 * Gson model of one video comment. The comment's own id is a string, while the video and user are
 * integer ids.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only parentId and createdAt are declared nullable.
 */
@Keep
data class VideoComment(@JsonKey("likes") val likes: Int,
                        @JsonKey("replyCount") val replyCount: Int,
                        @JsonKey("_id") val id: String,
                        @JsonKey("video") val videoId: Int,
                        @JsonKey("user") val userId: Int,
                        @JsonKey("comment") val comment: String,
                        @JsonKey("parentId") val parentId: String?,
                        @JsonKey("createdAt") val createdAt: String?)
