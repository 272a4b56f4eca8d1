/*
 * Request body for a credits exchange: a token and provider, plus an integer amount and a
 * signature string.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalExchangeCreditsRequestBody(
    @JsonKey("token")
    val token: String,
    @JsonKey("provider")
    val provider: String,
    @JsonKey("amount")
    val amount: Int,
    @JsonKey("signature")
    val signature: String,
)
