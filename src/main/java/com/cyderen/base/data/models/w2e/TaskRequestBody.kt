/*
 * Holds ids, type, a non-null answer of any type, and optional referralCode.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep

@Keep
data class TaskRequestBody(
    val jobId: String?,
    val taskId: String?,
    val type: String?,
    val answer: Any,
    val referralCode : String? = null
)
