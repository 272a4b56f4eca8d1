/*
 * Groups leaderboard entries into daily, weekly and monthly lists for Gson. The daily list is read
 * from the JSON key spelled daliy, and any absent list stays null.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Leaderboard(

    @field:b_2("daliy")
    val daily: List<DailyItem>? = null,

    @field:b_2("monthly")
    val monthly: List<MonthlyItem>? = null,

    @field:b_2("weekly")
    val weekly: List<WeeklyItem>? = null
)
