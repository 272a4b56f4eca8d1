/*
 * Describes an auto-recording as a JSON body: capture settings, audio flags, duration, foreground
 * packages, and device and display facts. Gson serializes each property under the key in its
 * JsonName annotation, and the @field target puts that annotation on the backing field where Gson
 * reads it. The companion factory fills every property from one RecordingMetadata value, so
 * nothing else must be set before serializing.
 */
package tv.heyo.app.feature.autoupload.model

import androidx.annotation.Keep
import e80.RecordingMetadata
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class CreateAutoRecordingRequest(
    @field:JsonName("resolution") val resolution: Int,
    @field:JsonName("bitrate") val bitrate: Int,
    @field:JsonName("frameRate") val frameRate: Int,
    @field:JsonName("recorderType") val recorderType: String,
    @field:JsonName("micOn") val micOn: Boolean,
    @field:JsonName("gameAudioOn") val gameAudioOn: Boolean,
    @field:JsonName("durationMs") val durationMs: Long,
    @field:JsonName("accessibilityConnected") val accessibilityConnected: Boolean,
    @field:JsonName("foregroundPackages") val foregroundPackages: List<String>,
    @field:JsonName("deviceModel") val deviceModel: String,
    @field:JsonName("deviceManufacturer") val deviceManufacturer: String,
    @field:JsonName("osVersion") val osVersion: Int,
    @field:JsonName("displayWidth") val displayWidth: Int,
    @field:JsonName("displayHeight") val displayHeight: Int,
    @field:JsonName("displayDensity") val displayDensity: Int,
) {
    companion object {
        /**
         * Copies each value as it is, with no conversion or checks, so a type mismatch with the
         * metadata fails at compile time.
         */
        fun fromMetadata(metadata: RecordingMetadata): CreateAutoRecordingRequest = CreateAutoRecordingRequest(
            resolution = metadata.c,
            bitrate = metadata.d,
            frameRate = metadata.e,
            recorderType = metadata.f,
            micOn = metadata.g,
            gameAudioOn = metadata.h,
            durationMs = metadata.b,
            accessibilityConnected = metadata.i,
            foregroundPackages = metadata.j,
            deviceModel = metadata.k,
            deviceManufacturer = metadata.l,
            osVersion = metadata.m,
            displayWidth = metadata.n,
            displayHeight = metadata.o,
            displayDensity = metadata.p,
        )
    }
}
