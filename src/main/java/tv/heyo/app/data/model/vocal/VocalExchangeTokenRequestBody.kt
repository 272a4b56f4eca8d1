/*
 * Request body pairing a token with its provider, using the same two JSON keys as the credits
 * body.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalExchangeTokenRequestBody(
    @JsonKey("token")
    val token: String,
    @JsonKey("provider")
    val provider: String
)
