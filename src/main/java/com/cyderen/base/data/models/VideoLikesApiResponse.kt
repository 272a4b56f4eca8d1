/*
 * Models a paged likes response with a lastId cursor, follow states keyed by user id and a profile
 * list, and converts those profiles into UserProfile objects.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import app.media4.StringSets
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class VideoLikesApiResponse(
        @b_2("lastId") val lastId: String?,
        @b_2("followings") val followings: Map<String, VideoFeedResponse.Following> = HashMap(),
        @b_2("profilesList") val profiles: List<VideoFeedResponse.Profile> = listOf()
) {

    /**
     * Every profile's userId must be a key in followings, because the lookup uses !!.
     */
    fun getProfileList(): List<UserProfile> =  profiles.map {
        UserProfile(it.userId, it.username, followersCount = it.followers, videosCount = it.videos,
            profilePictureUrl = it.picture, isFollowedByMe = followings[it.userId]!!.following)
    }.filter {
        // drop profiles whose id is in both sets
        !(StringSets.stringSetC.contains(it.userId) && StringSets.stringSetD.contains(it.userId))
    }

}
