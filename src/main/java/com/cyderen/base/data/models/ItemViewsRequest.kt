/*
 * Nests an ItemViews object under the userFeedback JSON key.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ItemViewsRequest(
    @JsonKey("userFeedback")
    val userFeedback: ItemViews
)
