/*
 * Reply to the token exchange, pairing the issued access token with its user.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ExchangeTokenResponse(
    @b_2("accessToken")
    val accessToken: String,
    @b_2("user")
    val user: User
)
