/*
 * Request body for exchanging a login code or token for an access token. Only provider is
 * required, and device defaults to "android".
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ExchangeTokenRequest(
    @b_2("code")
    val code: String? = null,
    @b_2("provider")
    val provider: String,
    @b_2("firebaseToken")
    val firebaseToken: String? = null,
    @b_2("fcmToken")
    val fcmToken: String? = null,
    @b_2("device")
    val device: String? = "android"
)
