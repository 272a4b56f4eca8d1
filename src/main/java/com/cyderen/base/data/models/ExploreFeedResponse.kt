/*
 * Explore feed payload that maps the JSON key "topBar" to the games list and "body" to the hashtag
 * items.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.cyderen.base.data.models.game.GamesListResponse
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ExploreFeedResponse(
    @b_2("topBar")
    val games: GamesListResponse,
    @b_2("body")
    val exploreItem: ExploreItems
)
