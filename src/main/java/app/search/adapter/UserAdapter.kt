/*
 * Search result list for users, with two callbacks: the first goes to SearchListAdapter, and
 * onUserClick becomes each UserViewHolder's onSecondaryItemSelected.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callback2.CallbackInvoker
import app.chat.callbacks.ListCallbackWrapper
import app.common.ui.SearchListAdapter
import app.search.viewholder.UserViewHolder
import app.ui.binding.SearchResultUserBinding
import com.cyderen.base.data.models.User

/**
 * Show user in search
 */
class UserAdapter(
    callback: ListCallbackWrapper,
    onUserClick: CallbackInvoker
) :
    SearchListAdapter<User, UserViewHolder>(callback::invoke) {

    val onUserClick: (User) -> Unit = { onUserClick(it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {

        // The parent is cast to RecyclerView, so this adapter works only when its parent view is a
        // RecyclerView; any other parent throws ClassCastException.
        return UserViewHolder(
            SearchResultUserBinding.inflate(LayoutInflater.from(parent.context), parent as androidx.recyclerview.widget.RecyclerView),
            onSecondaryItemSelected = onUserClick
        )
    }
}
