/*
 * Gson-mapped user record with an address, a Float balance and a provider; the JSON key _id maps
 * onto the property id.
 */
package tv.heyo.app.data.model.vocal

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class VocalUser(
    @JsonKey("_id")
    val id: String,
    @JsonKey("address")
    val address: String,
    @JsonKey("balance")
    val balance: Float,
    @JsonKey("provider")
    val provider: String,
)
