/*
 * Models a usage-stats JSON response: a list of DownloadInfo app locations plus two date values
 * held as Long.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class FetchUsageStatsResponse(
    @JsonKey("appLocations") val appLocations: List<DownloadInfo> = emptyList(),
    @JsonKey("lastDate") val lastDate: Long,
    @JsonKey("currDate") val currDate: Long,
)
