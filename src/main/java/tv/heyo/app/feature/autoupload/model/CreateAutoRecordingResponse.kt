/*
 * Gson-read reply holding only the recordingId key, kept from shrinking for reflection.
 */
package tv.heyo.app.feature.autoupload.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class CreateAutoRecordingResponse(
    @field:JsonName("recordingId") val recordingId: String,
)
