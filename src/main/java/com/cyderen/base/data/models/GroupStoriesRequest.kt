/*
 * A request body whose list Gson serializes under the JSON key "groups".
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class GroupStoriesRequest(
    @field:JsonKey("groups")
    val groups: List<String>
)
