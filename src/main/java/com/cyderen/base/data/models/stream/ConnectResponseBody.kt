/*
 * Request body with a code and a device name, which defaults to "android" when omitted.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ConnectResponseBody(
    @b_2("code") val code: String,
    @b_2("device") val device: String? = "android"
)
