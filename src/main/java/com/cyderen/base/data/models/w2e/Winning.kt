package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import json.JsonKey

/**
 * Prices come from the USD and INR keys; absent fields default to empty.
 */
@Keep
data class Winning(
    val endTime:String? = "",
    @JsonKey("USD")
    val USDPrice:String? = "",
    @JsonKey("INR")
    val INRPrice:String? = ""
)
