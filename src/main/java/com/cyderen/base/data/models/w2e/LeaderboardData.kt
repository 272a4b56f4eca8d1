/*
 * Holds one leaderboard as Gson parses it: button and heading texts, game and prize details, start
 * and end times, prices in two currencies, and media links keyed in a map.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

import java.util.HashMap

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and missing keys keep
 * these defaults, but a key sent as null still gives null. The last two vars have no JsonKey and
 * match by field name.
 */
@Keep
data class LeaderboardData(
        @JsonKey("_id") val leaderboardId: String? = "",
        @JsonKey("installButtonText") val installButtonText: String? = "",
        @JsonKey("warningText") val warningText: String? = "",
        @JsonKey("playButtonText") val playButtonText: String? = "",
        @JsonKey("title") val title: String? = "",
        @JsonKey("gameName") val gameName: String? = "",
        @JsonKey("startTime") val startTime: Long? = 0L,
        @JsonKey("endTime") val endTime: Long? = 0L,
        @JsonKey("USDPrice") val USDPrice: String? = "",
        @JsonKey("INRPrice") val INRPrice: String? = "",
        @JsonKey("subtitle") val subtitle: String? = "",
        @JsonKey("downloadLink") val downloadLink: String? = "",
        @JsonKey("prizePoolImage") val prizePoolImage: String? = "",
        @JsonKey("appLocationId") val appLocationId: String? = "",
        @JsonKey("logoImage") val logo: String? = "",
        @JsonKey("videoUrl") val videoUrl: HashMap<String, String>? = HashMap(),
        var userWinningData: UserWinData? = null,
        var appLocationData: DownloadInfo? = null
)
