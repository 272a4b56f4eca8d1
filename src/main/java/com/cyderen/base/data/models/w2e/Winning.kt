/*
 * Holds a win's end time and its prize amounts in USD and INR, as strings.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Winning(
    val endTime:String? = "",
    @JsonKey("USD")
    val USDPrice:String? = "",
    @JsonKey("INR")
    val INRPrice:String? = ""
)
