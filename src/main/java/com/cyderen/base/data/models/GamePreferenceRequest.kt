/*
 * Request body that Gson serializes with the selected game categories under "categories".
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class GamePreferenceRequest(
    @b_2("categories")
    val categories: List<String>
)
