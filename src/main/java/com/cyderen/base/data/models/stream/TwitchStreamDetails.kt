/*
 * Describes one stream: ids, viewer count, thumbnail URL and type, each a non-null constructor
 * value without defaults.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TwitchStreamDetails(
    @b_2("id")
    val id: String,
    @b_2("user_id")
    val userId: String,
    @b_2("viewer_count")
    val viewerCount: Int,
    @b_2("thumbnail_url")
    val thumbnailUrl: String,
    @b_2("type")
    val type: String,
)
