/*
 * Holds one page of hashtag results mapped from JSON with Gson: the hashtag list, page and size,
 * plus feed data keyed by string id, and it can be passed as a Parcelable.
 */
package com.cyderen.base.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import kotlinx.parcelize.Parcelize
import java.util.HashMap

@Keep
@Parcelize
data class HashTagResponse(
    @field:JsonKey("hashtags")
    val hashtags: List<HashtagsItem>? = null,

    @field:JsonKey("size")
    val size: Int? = null,

    @field:JsonKey("page")
    val page: Int? = null,

    @field:JsonKey("videoData")
    val videoData: Map<String, VideoFeedResponse.FeedData> = HashMap()
) : Parcelable
