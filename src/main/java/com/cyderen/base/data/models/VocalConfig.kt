/*
 * Gson model holding an enabled flag, an API base URL, a call socket URL and btxPerCredit; the
 * defaults are false, empty strings and 0.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalConfig(
    @JsonKey("enabled") val enabled: Boolean? = false,
    @JsonKey("apiBaseUrl") val apiBaseUrl: String? = "",
    @JsonKey("callSocketUrl") val callSocketUrl: String? = "",
    @JsonKey("btxPerCredit") val btxPerCredit: Int = 0,
)
