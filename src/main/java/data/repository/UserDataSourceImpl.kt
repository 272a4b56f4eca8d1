package data.repository

import user.repository.UserRepository

/**
 * Bodiless, so every UserDataSource member must already have a default.
 */
class UserDataSourceImpl(
    private val userRepository: UserRepository
) :
        UserDataSource
