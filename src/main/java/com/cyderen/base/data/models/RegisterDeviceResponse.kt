/*
 * Carries the device token and user object that Gson parses from the registration reply.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class RegisterDeviceResponse(
    @b_2("deviceToken")
    val deviceToken: String,
    @b_2("user")
    val user: User,
)
