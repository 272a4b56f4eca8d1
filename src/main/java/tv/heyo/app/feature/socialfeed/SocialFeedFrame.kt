/*
 * Immutable pair of a frame's kind and its item data.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedFrame(
    val type: SocialFeedFrameType,
    val data: SocialFeedItemData
)
