/*
 * Turns a users API response into UserProfile entries, picking one picture per user and replacing
 * null text fields with empty strings.
 */
package com.cyderen.base.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import app.media4.UiUtils

@Keep
data class ContactListApiResponse(
    @b_2("users") val users: List<User> = emptyList(),
) {
    fun getList(): List<UserProfile> {
        return users.map {
            // Uses a non-empty pictureUri after UiUtils.sanitize, then a non-empty googlePicture,
            // else an empty string; an empty pictureUri with googlePicture set yields
            // googlePicture.
            val picture =
                    ((it.pictureUri?.takeIf { it.isNotEmpty() })
                            ?.let { UiUtils.sanitize(it) }
                            ?: it.googlePicture?.takeIf { it.isNotEmpty() } ?: "")
            // The !! on id means one user without an id makes getList throw.
            UserProfile(
                userId = it.id!!,
                username = it.username ?: "",
                email = it.email ?: "",
                followersCount = it.followers,
                videosCount = it.totalVideos,
                followingCount = it.following,
                profilePictureUrl = picture,
                bio = it.bio ?: "",
                phone = it.phoneNumber ?: ""
            )
        }
    }
}
