/*
 * Holds one user's profile as mutable fields with defaults, so a profile can be created with any
 * subset of values. It nests other profiles for friends, along with game and social data, and
 * derives the name shown for the user from the username or e-mail.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class UserProfile @JvmOverloads constructor(
    var userId: String = "",
    var username: String = "",

    var email: String = " ",
    var followersCount: Int = 0,
    var videosCount: Int = 0,
    var followingCount: Int = 0,
    var profilePictureUrl: String = "",
    var bio: String = "",
    var phone: String = "",
    var isFollowedByMe: Boolean = false,
    var privacy: String = "",
    var score: Long = 0L,
    var friends: Int = 0,
    var mutualFriends: Int = 0,
    var isFriend: Boolean = false,
    var requestType: String = "",
    var receivedRequest: Int = 0,
    var totalClips: Int = 0,
    var mutual: Boolean = false,
    var rank: String = "-",
    var friendList: List<UserProfile> = emptyList(),
    var preferences: List<Game> = emptyList(),
    var gameProfiles: HashMap<String, GameData> = HashMap(),
    var playingStatus: VideoFeedResponse.PlayingStatus? = null,
    var social: SocialData? = null

) {
    // Username if set, else the local part of the e-mail, else a fallback name
    val displayName: String get() {
        // A username of only spaces counts as unset.
        if(!username.isBlank()) return username
        // The default e-mail is a single space, so it counts as blank and goes on to the fallback
        // name.
        if(!email.isBlank()) return email.substring(0, email.indexOf("@"))
        return "Glipper"
    }
}
