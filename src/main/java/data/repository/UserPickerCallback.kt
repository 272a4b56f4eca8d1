package data.repository

import user.repository.UserRepository

/**
 * Has no body, so UserPicker must declare no abstract members.
 */
class UserPickerCallback(
    private val userRepository: UserRepository
) :
        UserPicker
