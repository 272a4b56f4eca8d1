/*
 * An immutable feed entry with its author, creation time, text, image, counts and type; the frame
 * is null unless supplied.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedItem(
    val id: String,
    val author: SocialFeedAuthor,
    val createdAt: Long,
    val text: String,
    val imageUrl: String,
    val likes: Int,
    val comments: Int,
    val type: SocialFeedItemType,
    val frame: SocialFeedFrame? = null,
)
