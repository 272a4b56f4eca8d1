package com.cyderen.base.data.models.w2e

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class UserScoreData(
    @JsonKey("userId")
    val userId: String? = "",
    @JsonKey("score")
    val score: String? = "",
    var rank: String? = "",
    var name: String? = "",
    var email: String? = "",
    var profilePic: String? = "",
) {
    /**
     * Order is name, email prefix, then userId. Only a null userId gets the default name; an empty
     * one is returned as is.
     */
    val displayName: String
        get() {
            // Priority 1: Real display name
            if (!name.isNullOrBlank()) return name!!

            // Priority 2: Email prefix before @
            if (!email.isNullOrBlank()) return email!!.substring(0, email!!.indexOf("@"))

            // Priority 3: User id, or a default name
            return userId ?: "Glipper"
        }
}
