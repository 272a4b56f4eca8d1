/*
 * JSON request body with two string lists, sent as "userIds" and "keys".
 */
package com.cyderen.base.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BulkProfileRequest(
    @b_2("userIds") val userIds: List<String>,
    @b_2("keys") val keys: List<String>
)
