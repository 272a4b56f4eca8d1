/*
 * Follow states with labels: FOLLOW holds Following, UNFOLLOW holds Follow.
 */
package app.social

enum class FollowStatus(val value: String) {
    FOLLOW("Following"), UNFOLLOW("Follow");

    val statusName: String
        get() = value
}
