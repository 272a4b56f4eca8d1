/*
 * Gson model that takes three strings from the type, owner and sender JSON keys, each declared
 * non-null.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class Info(
    @JsonKey("type")
    var type: String,
    @JsonKey("owner")
    var owner: String,
    @JsonKey("sender")
    var sender: String

)
