package com.cyderen.base.data.models

import androidx.annotation.Keep
import serialization.JsonKey

/**
 * Holds one string under the action key, with no default value.
 */
@Keep
data class LocalAction(
    @JsonKey("action")
    val action: String
)
