/*
 * Gson model that maps the "views" JSON object to a two-level string-keyed map of ViewData.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey
import java.util.HashMap

@Keep
data class Views(
    @JsonKey("views")
    val views: HashMap<String, HashMap<String, ViewData>>?,
)
