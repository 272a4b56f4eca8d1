/*
 * Holds three broadcast content flags read from JSON by Gson: content encryption, auto start and
 * auto stop.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BroadcastContentDetails(
    @b_2("enableContentEncryption") val enableContentEncryption: Boolean,
    @b_2("enableAutoStart") val enableAutoStart: Boolean,
    @b_2("enableAutoStop") val enableAutoStop: Boolean
)
