/*
 * Wraps the user search binding as a search row holding users, with view type 0.
 */
package app.search3

import app.common.ui.BaseViewHolder
import app.ui.binding.UserSearchBaseBinding
import com.cyderen.base.data.models.User

class UsersViewHolder(val binding: UserSearchBaseBinding) : BaseViewHolder<List<User>>(binding.root) {

    companion object {
        const val viewType = 0
    }
}
