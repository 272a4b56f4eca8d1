/*
 * Holds a user profile payload parsed by Gson, and every field is nullable, so any key missing
 * from the JSON is left null. Note that rank reads monthlyRank and friendsData reads friendship.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class ProfileInfoResponse(
    @b_2("following")
    val following: FollowingStatus?,
    @b_2("user")
    val user: User?,
    @b_2("monthlyRank")
    val rank: String?,
    @b_2("preferences")
    val preferences: List<String>?,
    @b_2("friendship")
    val friendsData: FriendsData?,
    @b_2("friends")
    val friends: UserListApiResponseV2?,
    @b_2("gameProfiles")
    var gameProfiles: HashMap<String, GameData>?,
    @b_2("playingStatus")
    var playingStatus: VideoFeedResponse.PlayingStatus?
)
