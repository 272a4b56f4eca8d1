/*
 * Wraps one privacy value string, "EVERYONE" when none is given.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Privacy(
    @JsonKey("value")
    val value: String? = "EVERYONE"
)
