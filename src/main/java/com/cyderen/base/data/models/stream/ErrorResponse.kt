/*
 * Top-level wrapper whose error key holds an Error, null when omitted.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ErrorResponse(
    @b_2("error") val error: Error? = null
)
