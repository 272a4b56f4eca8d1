package com.cyderen.base.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only id, type, text and timestamp are non-null. Every other field may be null and must be
 * checked by callers. timestamp stays a raw String and is not parsed here.
 */
@Keep
data class NotificationItem(
        /** id of notification */
        @b_2(value = "_id", alternate = ["id"]) val id: String,

        /** Type of notification */
        @b_2(value = "type") val type: String,

        /** title for this notification */
        @b_2(value = "title") val text: String,

        /** createdAt for this notification */
        @b_2(value = "createdAt") val timestamp: String,

        /** userId of user who is this notification related to */
        @b_2(value = "userId") val userId: String?,

        /** username of user who is this notification related to */
        @b_2(value = "username") val username: String?,

        @b_2(value = "userFollowing") val userFollowing: Boolean?,

        /** videoId of the video which is involved in this notification */
        @b_2(value = "videoId") val videoId: String?,

        /** pictureUri for this notification */
        @b_2(value = "pictureUri") val pictureUri: String?,

        /** image of user who is this notification related to */
        @b_2(value = "userPictureUri") val userPictureUri: String?
)
