/*
 * Gson model that pairs a percent value with a timestamp, under matching JSON keys.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ViewData(@JsonKey("percent") var percent: Int, @JsonKey("timestamp") var timestamp: Long)
