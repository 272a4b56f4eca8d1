/*
 * Pairs an app location (DownloadInfo) with its usage time window, keyed appLocation and track.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UsageStatsRequestData(
    @JsonKey("appLocation")
    val appLocation : DownloadInfo,
    @JsonKey("track")
    val track: UsageStatsTime

)
