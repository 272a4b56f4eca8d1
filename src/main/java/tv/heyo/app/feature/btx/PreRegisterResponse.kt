package tv.heyo.app.feature.btx

import androidx.annotation.Keep
import qn.b_2

@Keep
data class PreRegisterResponse(
    @b_2("preRegisterUrl")
    val preRegisterUrl: String? = "",
    @b_2("isPreRegistered")
    val isPreRegistered: Boolean? = false,
)
