/*
 * Wraps an items list whose elements Gson leaves untyped as Any.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class YoutubeStreamDetailsResponse(
    @b_2("items")
    val items: List<Any>
)
