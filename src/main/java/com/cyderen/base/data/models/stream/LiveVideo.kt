/*
 * Maps a live video reply from snake_case keys, id into liveVideoId; liveViews starts at 0, other
 * fields at null.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LiveVideo(
    @JsonKey("stream_url")
    val streamUrl: String? = null,
    @JsonKey("secure_stream_url")
    val secureStreamUrl: String? = null,
    @JsonKey("id")
    val liveVideoId: String? = null,
    @JsonKey("live_views")
    val liveViews: Int? = 0
)
