/*
 * Describes a pre-registration reply, which Gson fills from the JSON keys named on each field.
 */
package tv.heyo.app.feature.btx

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class PreRegisterResponse(
    @b_2("preRegisterUrl")
    val preRegisterUrl: String? = "",
    @b_2("isPreRegistered")
    val isPreRegistered: Boolean? = false,
)
