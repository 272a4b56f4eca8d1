/*
 * Names the two user lists and the string key for each.
 */
package app.profile.ui

enum class UserListType(val value: String) {
    FOLLOWER("followers"),
    FOLLOWING("followings"),
    ;

    val type: String
        get() = value
}
