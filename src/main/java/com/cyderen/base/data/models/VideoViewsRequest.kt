/*
 * Wraps view feedback so Gson serializes it under the "userFeedback" key.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VideoViewsRequest(@JsonKey("userFeedback") val userFeedback: Views)
