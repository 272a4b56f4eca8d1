/*
 * Maps a JSON data array to StreamKey items, or null if absent.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class StreamKeyResponse(
    @b_2("data")
    val streamData: List<StreamKey>? = null,
)
