/*
 * Holds a user's points entry with its dateString and its createdAt and updatedAt strings, as Gson
 * decodes it. Every field defaults to null when its key is absent.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class DailyItem(

    @field:b_2("createdAt")
    val createdAt: String? = null,

    @field:b_2("__v")
    val V: Int? = null,

    @field:b_2("dateString")
    val dateString: String? = null,

    @field:b_2("_id")
    val id: String? = null,

    @field:b_2("userId")
    val userId: Int? = null,

    @field:b_2("points")
    val points: Int? = null,

    @field:b_2("updatedAt")
    val updatedAt: String? = null
)
