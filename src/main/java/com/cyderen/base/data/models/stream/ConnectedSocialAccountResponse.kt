/*
 * Wraps the ConnectedAccounts read from the connections key, null when omitted.
 */
package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ConnectedSocialAccountResponse(
    @b_2("connections") val connections: ConnectedAccounts? = null
)
