/*
 * Wraps a nullable list of DataItem entries with a nullable success flag and message.
 */
package com.cyderen.base.data.models.youtube

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class YoutubeResponse(
    @field:JsonKey("data")
    val data: List<DataItem>? = null,
    @field:JsonKey("success")
    val success: Boolean? = null,
    @field:JsonKey("message")
    val message: String? = null
)
