/*
 * Holds a user's id, name, optional icon URL and follow flag.
 */
package app.social

data class UserProperties(
    val userId: String,
    val userName: String,
    val userIconUrl: String?,
    val isUserFollowed: Boolean
)
