/*
 * Holds one page of favorites mapped by Gson; the JSON key names fills name, and videoData and
 * name default to an empty FeedData and empty map when built in Kotlin without them.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class UserFavoriteResponse(
    @b_2("page")
    val page: Int,
    @b_2("size")
    val size: Int,
    @b_2("favorites")
    val favorites: List<FavoriteItem>,
    @b_2("videoData")
    val videoData: VideoFeedResponse.FeedData = VideoFeedResponse.FeedData(),
    @b_2("names")
    val name: Map<String, String> = HashMap()
)
