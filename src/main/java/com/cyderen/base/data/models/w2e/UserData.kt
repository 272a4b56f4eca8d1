/*
 * Maps JSON keys uid, username, pictureUri and email to nullable strings, renaming uid to userId
 * and pictureUri to picture.
 */
package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UserData(
    @JsonKey("uid")
    val userId: String? = "",
    @JsonKey("username")
    val username: String? = "",
    @JsonKey("pictureUri")
    val picture: String? = "",
    @JsonKey("email")
    val email: String? = "",
)
