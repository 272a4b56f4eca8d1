/*
 * The three kinds of feed entry: a post, a frame or a video.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
enum class SocialFeedItemType {
    POST,
    FRAME,
    VIDEO
}
