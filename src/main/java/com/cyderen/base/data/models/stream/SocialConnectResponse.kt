/*
 * Reads the connected user from the JSON key twitchUser or, alternately, youtubeUser.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class SocialConnectResponse(
    @b_2("twitchUser", alternate = ["youtubeUser"])
    val user: UserInfo? = null,
)
