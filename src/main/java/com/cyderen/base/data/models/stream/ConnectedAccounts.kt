package com.cyderen.base.data.models.stream

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Each platform list is nullable; the empty-list default applies only when the argument is omitted.
 */
@Keep
data class ConnectedAccounts(
    @b_2("twitch") val twitch: List<SocialAccountData>? = emptyList(),
    @b_2("facebook") val facebook: List<SocialAccountData>? = emptyList(),
    @b_2("youtube") val youtube: List<SocialAccountData>? = emptyList()
)
