/*
 * Holds a user's score, rank and optional winning; score and rank default to "-".
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UserWinData(
    @JsonKey("score")
    val score:String? = "-",
    @JsonKey("rank")
    val rank : String? = "-",
    @JsonKey("winning")
    val winning: Winning? = null
)
