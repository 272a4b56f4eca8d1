/*
 * Describes the automatic-upload settings as one immutable value, mapped to and from JSON by Gson
 * through the explicit key on each field. The JSON keys, not the Kotlin property names, fix the
 * wire format, so renaming a property is harmless but changing a key string is not.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Keep stops code shrinking from removing or renaming this class. The default lookback is 12 × 60
 * × 60 × 1000 = 43,200,000 ms. The default length bounds run from 0 to Long.MAX_VALUE.
 * uploadTrigger is the only property declared var.
 */
@Keep
data class AutoUploadConfig(
    @field:JsonField("enabled") val enabled: Boolean = false,
    @field:JsonField("uploadTrigger") var uploadTrigger: String = "recordingSaved",
    @field:JsonField("lookbackWindowMs") val lookbackWindowMs: Long = 12 * 60 * 60 * 1000L, // 12 hours
    @field:JsonField("minRecordingLengthMs") val minRecordingLengthMs: Long = 0,
    @field:JsonField("maxRecordingLengthMs") val maxRecordingLengthMs: Long = Long.MAX_VALUE,
    @field:JsonField("allowedResolutions") val allowedResolutions: List<Int> = emptyList(),
    @field:JsonField("allowedBitrates") val allowedBitrates: List<Int> = emptyList(),
    @field:JsonField("allowedFrameRates") val allowedFrameRates: List<Int> = emptyList(),
    @field:JsonField("allowedRecorderTypes") val allowedRecorderTypes: List<String> = emptyList(),
    @field:JsonField("requireMicOn") val requireMicOn: Boolean = false,
    @field:JsonField("requireGameAudioOn") val requireGameAudioOn: Boolean = false,
    @field:JsonField("requireAccessibilityConnected") val requireAccessibilityConnected: Boolean = false,
    @field:JsonField("recordOnlyPackages") val recordOnlyPackages: List<String> = emptyList(),
    @field:JsonField("premiumFilter") val premiumFilter: String = "all",
    @field:JsonField("allowedOrientations") val allowedOrientations: List<String> = emptyList(),
    @field:JsonField("allowedNetworkTypes") val allowedNetworkTypes: List<String> = listOf("wifi", "mobile")
)
