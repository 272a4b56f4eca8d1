/*
 * Fixed set of five kinds used as a SocialFeedFrame's type.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
enum class SocialFeedFrameType {
    IMAGE,
    VIDEO,
    WEB,
    GAME,
    TWITTER
}
