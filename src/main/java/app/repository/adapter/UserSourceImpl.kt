package app.repository.adapter

import com.cyderen.base.data.models.UserProfile
import common.Single
import avatar.repository.UserDataSource

class UserSourceImpl(private val userRepository: UserDataSource) : UserSource {
    override suspend fun getUserProfile(userId: String): Single<UserProfile>? {
        return userRepository.getUserProfile(userId)
    }
}
