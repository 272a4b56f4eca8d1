/*
 * One entry of Error.errors with message, domain and reason strings, all nullable and null by
 * default.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ErrorData(
    @b_2("message") val message: String? = null,
    @b_2("domain") val domain: String? = null,
    @b_2("reason") val reason: String? = null
)
