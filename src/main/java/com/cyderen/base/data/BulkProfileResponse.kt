/*
 * Reads users under the JSON key "profiles" and turns them into UserProfile entries keyed by user
 * id, leaving out ids listed in either StringSets set.
 */
package com.cyderen.base.data

import app.media4.StringSets
import androidx.annotation.Keep
import com.cyderen.base.data.models.User
import com.cyderen.base.data.models.UserProfile
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BulkProfileResponse(
    @b_2("profiles") val profiles: Map<String, User> = HashMap(),
) {
    /**
     * Rebuilt on each read. Keys come from User.id, not the JSON keys, so when two users share one
     * id only the later one is kept.
     */
    val profileMap: Map<String, UserProfile>
        get() {
            val res = profiles.values.map {
                it.id to UserProfile(
                    userId = it.id,
                    username = it.username,
                    score = it.score,
                    profilePictureUrl = it.pictureUri
                )
            }.toMap()
            // Drop a profile when its id is in either id set
            val modifiedMap = LinkedHashMap<String, UserProfile>()
            // Copying into a LinkedHashMap keeps the order of res.
            for ((key, value) in res) {
                if (!(StringSets.stringSetC.contains(value.userId) ||
                        StringSets.stringSetD.contains(value.userId)))
                    modifiedMap[key] = value
            }
            return modifiedMap
        }
}
