/*
 * Gson model of one monthly leaderboard entry; JSON key "_id" fills id, absent keys stay null.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class MonthlyItem(
    @b_2("score") val score: Int? = null,
    @b_2("_id") val id: Int? = null,
    @b_2("userId") val userId: Int? = null,
    @b_2("points") val points: Int? = null
)
