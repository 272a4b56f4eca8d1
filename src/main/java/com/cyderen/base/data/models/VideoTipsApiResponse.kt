/*
 * Parses a page of tippers and joins each tip with that tipper's profile to build VideoTip items.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import java.util.HashMap

@Keep
data class VideoTipsApiResponse(
    @JsonKey("usersTipped") val apiTips: List<ApiTip>,
    @JsonKey("profiles") val profiles: Map<String, VideoFeedResponse.Profile> = HashMap(),
    @JsonKey("page") val page: Int
) {

    /**
     * Each tipper's userId is converted to a string to find the profile, and the !! throws
     * NullPointerException when no profile matches.
     */
    fun getTips(): List<VideoTip> {
        return apiTips.map {
            val profile = profiles[it.userId.toString()]!!
            VideoTip(
                it.userId,
                profile.username,
                profile.picture,
                it.amount,
                it.btxType
            )
        }
    }
}
