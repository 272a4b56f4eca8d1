/*
 * Holds a social account's id, access and refresh tokens and username, all nullable; JSON key id
 * is read into userId.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class SocialAccountData(
    @JsonKey("id")
    val userId: String? = null,
    @JsonKey("accessToken")
    val accessToken: String? = null,
    @JsonKey("refreshToken")
    val refreshToken: String? = null,
    @JsonKey("username")
    val username: String? = null
)
