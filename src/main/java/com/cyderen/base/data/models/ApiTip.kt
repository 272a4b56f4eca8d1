/*
 * Tip payload that sends user_id, an integer amount and an integer btx_type under snake_case JSON
 * keys.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ApiTip(
    @b_2("user_id") val userId: String,
    @b_2("amount") val amount: Int,
    @b_2("btx_type") val btxType: Int,
)
