/*
 * Wraps a list of usage records under the JSON key appTracks.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UsageStatsRequestBody(
    @JsonKey("appTracks")
    val appTracks: List<UsageStatsRequestData>,
)
