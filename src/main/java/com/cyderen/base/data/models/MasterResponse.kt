/*
 * Generic wrapper with a payload of type T under data, a success flag and a message. Each field is
 * nullable and defaults to null.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class MasterResponse<T>(
    @JsonKey("data")
    val data: T?=null,
    @JsonKey("success")
    val success: Boolean? = null,
    @JsonKey("message")
    val message: String? = null

)
