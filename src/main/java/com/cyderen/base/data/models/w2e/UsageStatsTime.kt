/*
 * Holds a usage window's start and end plus foreground time as nullable longs, each defaulting to
 * zero.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UsageStatsTime(
    @JsonKey("timePeriodStart")
    val timePeriodStart: Long? = 0L,
    @JsonKey("timePeriodEnd")
    val timePeriodEnd: Long? = 0L,
    @JsonKey("foregroundTime")
    val foregroundTime: Long? = 0L
)
