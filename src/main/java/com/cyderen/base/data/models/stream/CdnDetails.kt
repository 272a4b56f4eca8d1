/*
 * Describes a stream's ingest settings as JSON strings; ingestionInfo is optional and stays null
 * when absent.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class CdnDetails(
    @b_2("frameRate") val frameRate: String,
    @b_2("ingestionType") val ingestionType: String,
    @b_2("resolution") val resolution: String,
    @b_2("ingestionInfo") val ingestionInfo: IngestionInfo? = null
)
