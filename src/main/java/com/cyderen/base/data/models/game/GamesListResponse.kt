/*
 * Gson-mapped response holding a list of games and the timestamp of their last update.
 */
package com.cyderen.base.data.models.game

import androidx.annotation.Keep
import com.cyderen.base.data.models.Game
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class GamesListResponse(
    @JsonKey("lastUpdatedTS")  val lastUpdatedTS: Long,
    @JsonKey("list")  val list: List<Game>
)
