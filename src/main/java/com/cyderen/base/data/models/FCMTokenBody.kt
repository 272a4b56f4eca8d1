/*
 * Push token body whose JSON keys are its property names, with platform defaulting to "android".
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class FCMTokenBody(
    val platform: String = "android",
    val token: String
)
