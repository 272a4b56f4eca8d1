/*
 * Immutable wrapper for the list of feed items.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedData(
    val items: List<SocialFeedItem>
)
