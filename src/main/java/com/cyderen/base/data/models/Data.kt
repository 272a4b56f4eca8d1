/*
 * Records a source, its id and a Long timestamp; the fields are vars, so they can change after
 * construction.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Data(
    @field:JsonKey("source")
    var source: String,
    @field:JsonKey("sourceId")
    var sourceId: String,
    @field:JsonKey("timestamp")
    var timestamp: Long
)
