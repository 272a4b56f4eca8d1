/*
 * Carries a single required isReusable flag, mapped from the same JSON key.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ContentDetails(
    @b_2("isReusable") val isReusable: Boolean
)
