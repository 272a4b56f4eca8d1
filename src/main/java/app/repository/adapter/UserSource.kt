package app.repository.adapter

import com.cyderen.base.data.models.UserProfile
import common.Single

interface UserSource {
    suspend fun getUserProfile(userId: String): Single<UserProfile>?
}
