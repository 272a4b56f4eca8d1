/*
 * Holds the explore feed's hashtag items, read from the JSON key "list".
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ExploreItems(
    @b_2("list")
    val exploreItemList: List<HashtagExploreItem>
)
