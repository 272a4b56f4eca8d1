/*
 * Error payload with an optional message, a numeric code and an ErrorData list, which defaults to
 * empty when omitted.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Error(
    @b_2("message") val message: String? = null,
    @b_2("code") val code: Int? = null,
    @b_2("errors") val errors: List<ErrorData>? = emptyList()
)
