/*
 * Holds nullable follow, subscribe and mutual flags, each read by Gson from its same-named JSON
 * key.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class FollowingStatus(
    @JsonKey("follow") val follow: Boolean?,
    @JsonKey("subscribe") val subscribe: Boolean?,
    @JsonKey("mutual") val mutual: Boolean?
)
