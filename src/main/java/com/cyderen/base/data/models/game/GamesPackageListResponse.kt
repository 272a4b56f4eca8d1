package com.cyderen.base.data.models.game

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Package names of games; read from the "games" key.
 * @param list
 */
@Keep
data class GamesPackageListResponse(
    @JsonKey("lastUpdatedTS")  val lastUpdatedTS: Long,
    @JsonKey("games") val list: List<String>
)
