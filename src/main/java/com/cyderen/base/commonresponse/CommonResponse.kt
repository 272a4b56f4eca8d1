/*
 * Carries an optional JSON "detail" message, which stays null when the key is absent.
 */
package com.cyderen.base.commonresponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class CommonResponse(
    @b_2("detail")
    val detail: String? = null
)
