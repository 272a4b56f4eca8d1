/*
 * Wraps the broadcast privacy status, kept as an unparsed JSON string.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BroadcastStatus(
    @b_2("privacyStatus") val privacyStatus: String
)
