package tv.heyo.app.feature.autoupload.model

import androidx.annotation.Keep
import rn.JsonName

@Keep
data class CreateAutoRecordingResponse(
    @field:JsonName("recordingId") val recordingId: String,
)
