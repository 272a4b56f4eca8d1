/*
 * Gson-mapped exchange reply holding a token and the VocalUser it belongs to.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalExchangeTokenResponse(
    @JsonKey("token")
    val token: String,
    @JsonKey("user")
    val user: VocalUser
)
