/*
 * Holds one media item's user, image, link and video flag.
 */
package app.model.items

data class PlayerInstaMediaData(
    val username: String,
    val imageUrl: String,
    val redirectionUrl: String,
    val isVideo: Boolean,
)
