package com.cyderen.base.data.models.stream

import a00.z_2
import androidx.annotation.Keep
import qn.b_2

/**
 * Each platform list is nullable; the z_2.a default applies only when the argument is omitted.
 */
@Keep
data class ConnectedAccounts(
    @b_2("twitch") val twitch: List<SocialAccountData>? = z_2.a,
    @b_2("facebook") val facebook: List<SocialAccountData>? = z_2.a,
    @b_2("youtube") val youtube: List<SocialAccountData>? = z_2.a
)
