package com.cyderen.base.data.models

import androidx.annotation.Keep
import qn.b_2
import util.sanitize

@Keep
data class ContactListApiResponse(
    @b_2("users") val users: List<User> = emptyList(),
) {
    /**
     * Throws NullPointerException if any user has a null id.
     */
    fun getList(): List<UserProfile> {
        return users.map {
            // Uses the sanitized pictureUri if it is non-empty, otherwise a non-empty
            // googlePicture, otherwise an empty string.
            val picture =
                    ((it.pictureUri?.takeIf { it.isNotEmpty() })
                            ?.sanitize()
                            ?: it.googlePicture?.takeIf { it.isNotEmpty() } ?: "")
            UserProfile(
                userId = it.id!!,
                userName = it.username ?: "",
                email = it.email ?: "",
                followers = it.followers,
                totalVideos = it.totalVideos,
                totalLikes = it.following,
                picture = picture,
                bio = it.bio ?: "",
                phoneNumber = it.phoneNumber ?: ""
            )
        }
    }
}
