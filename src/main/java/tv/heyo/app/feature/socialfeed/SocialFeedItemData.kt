/*
 * Optional web, game or Twitter payloads, each null unless it is given.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedItemData(
    val web: SocialFeedWeb? = null,
    val game: SocialFeedGame? = null,
    val twitter: SocialFeedTwitter? = null
)
