/*
 * Wraps a list of View entries under the JSON key views.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import java.util.ArrayList
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class ItemViews(
    @JsonKey("views")
    val views: ArrayList<View>

)
