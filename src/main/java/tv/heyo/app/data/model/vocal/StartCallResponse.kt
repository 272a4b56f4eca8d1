/*
 * Gson-mapped reply to starting a call, carrying a session id and an error string.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class StartCallResponse(
    @JsonKey("sessionId")
    val sessionId: String,
    @JsonKey("error")
    val error: String,
)
