/*
 * Gson model with the liked and comment keys that isLiked entries are matched on.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VideoCommentLike(@JsonKey("liked") val liked: Boolean,
                            @JsonKey("comment") val commentId: String)
