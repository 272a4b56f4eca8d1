/*
 * Gson model for a feed request that names the feed type and user and carries an untyped feedback
 * list.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VideoFeedRequest(@JsonKey("feedType") val feedType: String,
                            @JsonKey("feedback") val feedback: List<Any>,
                            @JsonKey("user") val user: String)
