/*
 * Gson model that groups an id with its Info and Data objects.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class View(@JsonKey("id") var id: String, @JsonKey("info") var info: Info, @JsonKey("data") var data: Data)
