/*
 * Same shape as the stream response, but its data list holds UserInfo records instead.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TwitchUserResponse(
    @b_2("data")
    val userList: List<UserInfo>? = null,
    @b_2("error")
    val error: String? = null,
    @b_2("message")
    val message: String? = null,
)
