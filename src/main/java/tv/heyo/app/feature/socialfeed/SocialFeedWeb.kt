/*
 * Wraps one web URL string, used by SocialFeedItemData's web field.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedWeb(
    val url: String
)
