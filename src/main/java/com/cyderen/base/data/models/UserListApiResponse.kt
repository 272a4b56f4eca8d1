/*
 * Turns the profiles and follow map of a Gson-mapped response into a flat UserProfile list.
 * getList copies each profile's fields, takes isFollowedByMe from followings keyed by userId, and
 * then drops ids found in both StringSets sets.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import app.media4.StringSets
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class UserListApiResponse(
    @b_2("followings")
    val followings: Map<String, VideoFeedResponse.Following> = HashMap(),
    @b_2("profiles")
    val profiles: List<Profiles> = emptyList(),
){
    @Keep
    data class Profiles(
        @b_2("profile")
        val profile: VideoFeedResponse.Profile,
    )

    fun getList(): List<UserProfile> {
       return profiles.map {
            val profile = it.profile
            // Every profile's userId must have a followings entry, or the !! throws
            // NullPointerException and the whole list fails.
            UserProfile(
                userId = profile.userId,
                username = profile.username,
                followersCount = profile.followers,
                videosCount = profile.videos,
                profilePictureUrl = profile.picture,
                isFollowedByMe =  followings[profile.userId]!!.following
            )
        }.filterNot { profile ->
            // Leave out users that are in both id sets
            StringSets.stringSetC.contains(profile.userId) && StringSets.stringSetD.contains(profile.userId)
        }
    }
}
