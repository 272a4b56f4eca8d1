/*
 * Pairs an event id and name with a Float score and a parameter map that may be null.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import java.util.HashMap

@Keep
data class EventConfig(
    @field:JsonKey("event_id")
    val eventId: String,
    @field:JsonKey("score")
    val score: Float,
    @field:JsonKey("event")
    val event: String,
    @field:JsonKey("params")
    val params: HashMap<String, Any>?
)
