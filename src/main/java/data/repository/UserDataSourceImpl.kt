package data.repository

import avatar.repository.UserDataSource

/**
 * Hands every UserDataSource member on to the wrapped source.
 */
class UserDataSourceImpl(
    private val userRepository: UserDataSource
) :
        UserDataSource by userRepository
