/*
 * Gson-mapped weekly leaderboard entry; every field is nullable and stays null when absent from
 * the JSON.
 */
package com.cyderen.base.data.models.leaderboard

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

@Keep
data class WeeklyItem(

	@b_2("score")
	val score: Int? = null,

	@b_2("_id")
	val id: Int? = null,

	@b_2("userId")
	val userId: Int? = null,

	@b_2("points")
	val points: Int? = null
)
