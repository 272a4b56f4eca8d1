/*
 * A UserPicker that holds a private UserDataSource and declares no members of its own.
 */
package data.repository

import avatar.repository.UserDataSource

class UserPickerCallback(
    private val userRepository: UserDataSource
) :
        UserPicker
