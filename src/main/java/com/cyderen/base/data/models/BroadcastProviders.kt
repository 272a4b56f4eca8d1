/*
 * Carries a broadcast destination together with its id and stream id.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep

@Keep
data class BroadcastProviders(
    val destination: String,
    val id: String,
    val streamId: String
)
