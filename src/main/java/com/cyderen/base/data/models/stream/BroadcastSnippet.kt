/*
 * Holds a broadcast's title, description and scheduled start time, each kept as the raw JSON
 * string.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BroadcastSnippet(
    @b_2("title") val title: String,
    @b_2("description") val description: String,
    @b_2("scheduledStartTime") val scheduledStartTime: String
)
