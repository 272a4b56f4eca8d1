/*
 * Maps the JSON key event_id to the eventId string property.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class LocalEvent(
    @JsonKey("event_id")
    val eventId:String
)
