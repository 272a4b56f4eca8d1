/*
 * Single-field model holding the string found under the JSON key action.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LocalAction(
    @JsonKey("action")
    val action: String
)
