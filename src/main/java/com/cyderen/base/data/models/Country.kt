/*
 * Describes a country by name, code and integer phone code, each bound to its JSON key.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Country(
    @field:JsonKey("name")
    val name: String,
    @field:JsonKey("code")
    val code: String,
    @field:JsonKey("phoneCode")
    val phoneCode: Int,
)
