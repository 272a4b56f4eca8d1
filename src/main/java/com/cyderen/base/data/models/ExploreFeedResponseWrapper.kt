/*
 * Outer envelope whose "explore" key holds the explore feed, so parse this and then read
 * exploreFeed.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ExploreFeedResponseWrapper(
    @b_2("explore")
    val exploreFeed: ExploreFeedResponse
)
