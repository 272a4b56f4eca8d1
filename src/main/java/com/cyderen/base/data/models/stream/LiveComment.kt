/*
 * Maps a JSON comment, with created_time read into time and from into user; all fields nullable.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LiveComment(
    @JsonKey("created_time")
    val time: String? = null,
    @JsonKey("message")
    val message: String? = null,
    @JsonKey("from")
    val user: CommentUser? = null
)
