package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import json.JsonKey

/**
 * When no value is given, privacy falls back to "EVERYONE".
 */
@Keep
data class Privacy(
    @JsonKey("value")
    val value: String? = "EVERYONE"
)
