/*
 * Immutable game record of id, name, logo and cover image.
 */
package tv.heyo.app.feature.socialfeed

import androidx.annotation.Keep

@Keep
data class SocialFeedGame(
    val id: String,
    val name: String,
    val logo: String,
    val coverImage: String
)
