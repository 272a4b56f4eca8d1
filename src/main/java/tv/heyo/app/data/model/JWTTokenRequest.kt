/*
 * Request body that Gson serializes under the JSON keys idToken, verifier and companyId.
 */
package tv.heyo.app.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class JWTTokenRequest(
    @SerializedName("idToken") val idToken: String,
    @SerializedName("verifier") val verifier: String,
    @SerializedName("companyId") val companyId: String
)
