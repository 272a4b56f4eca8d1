/*
 * Reads JSON keys isTaskCompleted and isJobCompleted into two nullable flags, false unless the
 * payload sets them.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class TaskSubmitResponse(
    @JsonKey("isTaskCompleted")
    val taskCompleted : Boolean? = false,
    @JsonKey("isJobCompleted")
    val jobCompleted : Boolean? = false,

)
