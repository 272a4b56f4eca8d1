/*
 * Immutable author record holding id, display name and avatar URL.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedAuthor(
    val id: String,
    val name: String,
    val avatarUrl: String
)
