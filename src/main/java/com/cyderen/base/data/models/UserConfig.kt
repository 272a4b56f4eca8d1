/*
 * Carries three JSON fields mapped by Gson: two boolean flags and one integer cost value.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep()
data class UserConfig(
    @b_2("multiProfileAllowed")
    val multiProfileAllowed: Boolean,
    @b_2("txtToImageGCCost")
    val txtToImageGCCost: Int,
    @b_2("btxUser")
    val btxUser: Boolean
)
