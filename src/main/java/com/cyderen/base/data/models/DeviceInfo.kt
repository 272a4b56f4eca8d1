/*
 * Describes the device and app install in ten JSON-mapped fields, from brand and model to package
 * id and referer.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is non-null with no default, so all ten must be given when building an instance.
 */
@Keep
data class DeviceInfo(
    @field:JsonKey("brand")
    val brand: String,
    @field:JsonKey("buildNumber")
    val buildNumber: Int,
    @field:JsonKey("deviceId")
    val deviceId: String,
    @field:JsonKey("deviceType")
    val deviceType: String,
    @field:JsonKey("systemName")
    val systemName: String,
    @field:JsonKey("model")
    val model: String,
    @field:JsonKey("uniqueId")
    val uniqueId: String,
    @field:JsonKey("hasNotch")
    val hasNotch: Boolean,
    @field:JsonKey("packageId")
    val packageId: String,
    @field:JsonKey("referer")
    val referer : String

)
