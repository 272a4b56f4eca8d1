/*
 * Request body for a leaderboard heartbeat: score, device id, last-update time and message, each
 * required and non-null.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LeaderboardHeartbeatRequest(
        @JsonKey("score") val score: Long,
        @JsonKey("deviceId") val deviceId: String,
        @JsonKey("lastUpdate") val lastUpdate: Long,
        @JsonKey("message") val message: String,
)
