/*
 * Response model that Gson fills from JSON keys matching each property name.
 */
package tv.heyo.app.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves a non-null property such
 * as jwt null at runtime.
 */
@Keep
data class JWTTokenResponse(
    @SerializedName("email") val email: String,
    @SerializedName("jwt") val jwt: String,
    @SerializedName("walletCreator") val walletCreator: String,
    @SerializedName("isBackedUp") val isBackedUp: Boolean,
    @SerializedName("backedUpTo") val backedUpTo: List<String>,
    @SerializedName("externalAddress") val externalAddress: String
)
