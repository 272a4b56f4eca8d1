/*
 * The url_template_secure key maps to rtmpUrl, and availability is a nullable Int defaulting to 0.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class Ingest(
    @b_2("url_template_secure") val rtmpUrl: String? = null,
    @b_2("availability") val availability: Int? = 0
)
