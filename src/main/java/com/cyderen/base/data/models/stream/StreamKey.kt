/*
 * Holds one stream key, read from the nullable JSON field stream_key.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class StreamKey(
    @b_2("stream_key")
    val streamKey: String? = null,
)
