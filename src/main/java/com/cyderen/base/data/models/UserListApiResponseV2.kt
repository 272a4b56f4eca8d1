/*
 * Maps a page of user profiles plus per-user friendship data into UserProfile objects. getList
 * joins each User to friendsData by id, copies profile and friendship fields, and then drops ids
 * present in both StringSets sets.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import app.media4.StringSets
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class UserListApiResponseV2 (
    @b_2("lastId")
    val lastId: String?,
    @b_2("friendship")
    val friendsData: Map<String, FriendsData> = HashMap(),
    @b_2("profiles")
    val profiles: List<User> = emptyList(),
){

    fun getList(): List<UserProfile> {
        return profiles.map {
            // Every profile id needs a friendship entry, or the !! throws NullPointerException; a
            // null requestType later becomes an empty string.
            val friends = friendsData[it.id]!!
            UserProfile(
                userId = it.id,
                username = it.username,
                followersCount = it.followers,
                profilePictureUrl = it.pictureUri,
                phone = it.phoneNumber,
                privacy = it.privacy,
                score = it.score,
                friends = friends.friends,
                mutualFriends = friends.mutualFriends,
                requestType = friends.requestType ?: "",
                isFriend = friends.isFriend,
                totalClips = it.totalClips
            )
        }.filterNot {
            // Leave out users that are in both id sets
            StringSets.stringSetC.contains(it.userId)
                    && StringSets.stringSetD.contains(it.userId)
        }
    }
}
