package com.cyderen.base.data.models.stream

import a00.z_2
import androidx.annotation.Keep
import qn.b_2

/**
 * code is a nullable Int, unlike the String code in ConnectResponseBody.
 */
@Keep
data class Error(
    @b_2("message") val message: String? = null,
    @b_2("code") val code: Int? = null,
    @b_2("errors") val errors: List<ErrorData>? = z_2.a
)
