package com.cyderen.base.data.models

import androidx.annotation.Keep

import qn.JsonKey

@Keep
data class GroupStoriesRequest(
    @field:JsonKey("groups")
    val groups: List<String>
)
