/*
 * Wraps the ingests array as ingestList of Ingest, null when omitted.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class IngestResponse(
    @b_2("ingests") val ingestList: List<Ingest>? = null
)
