package com.cyderen.base.data.models

import androidx.annotation.Keep
import app.media4.StringSets
import qn.b_2

@Keep
data class UserListApiResponseV2 (
    @b_2("lastId")
    val lastId: String?,
    @b_2("friendship")
    val friendsData: Map<String, FriendsData> = HashMap(),
    @b_2("profiles")
    val profiles: List<User> = emptyList(),
){

    /**
     * Profile order is kept, and a null requestType becomes an empty friendRequest.
     */
    fun getList(): List<UserProfile> {
        return profiles.map {
            // Every profile id needs an entry in friendsData, or !! throws NullPointerException,
            // even for users the filter then drops.
            val friends = friendsData[it.getId()]!!
            UserProfile(
                userId = it.getId(),
                username = it.username,
                followers = it.followers,
                image = it.pictureUri,
                mobileNo = it.phoneNumber,
                privacy = it.privacy,
                score = it.score,
                totalFriends = friends.friends,
                totalMutualFrnd = friends.mutualFriends,
                friendRequest = friends.requestType ?: "",
                isFriend = friends.isFriend,
                totalClips = it.totalClips
            )
        }.filterNot {
            // Leave out users that are in both id sets
            StringSets.hiddenUserIds.contains(it.userId)
                    && StringSets.removedUserIds.contains(it.userId)
        }
    }
}
