/*
 * Pairs a type with a url; both are nullable and default to empty strings.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class CryptoHomeType(
    @field:JsonKey("type")
    val type: String? = "",
    @field:JsonKey("url")
    val url: String? = ""
)
