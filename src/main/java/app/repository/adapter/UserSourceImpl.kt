/*
 * Fulfils UserSource by passing the id straight to UserDataSource.getUserProfile and returning its
 * profile, or null, unchanged.
 */
package app.repository.adapter

import com.cyderen.base.data.models.UserProfile
import avatar.repository.UserDataSource

class UserSourceImpl(private val userRepository: UserDataSource) : UserSource {
    override suspend fun getUserProfile(userId: String): UserProfile? {
        return userRepository.getUserProfile(userId)
    }
}
