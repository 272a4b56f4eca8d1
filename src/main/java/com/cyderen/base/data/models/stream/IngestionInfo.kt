/*
 * Carries a stream name and plain and RTMPS ingestion addresses, read by Gson from identically
 * named JSON keys.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class IngestionInfo(
    @JsonKey("streamName")
    val streamName: String,
    @JsonKey("ingestionAddress")
    val ingestionAddress: String,
    @JsonKey("rtmpsIngestionAddress")
    val rtmpsIngestionAddress: String,
)
