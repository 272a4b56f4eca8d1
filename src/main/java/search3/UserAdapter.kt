/*
 * A paged adapter for user search results. Each row is a UserViewHolder that holds
 * userActionListener. A row tap goes through DispatchClickListener with kind 0, which looks up the
 * user by position and calls userClickListener.
 */
package search3

import androidx.paging.PagedListAdapter as FavoriteAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.User
import app.ui.binding.SearchResultUserBinding
import app.search.diff.SearchItemDiffCallback
import app.search.viewholder.UserViewHolder

class UserAdapter(
    val userClickListener: (User) -> Unit,
    val userActionListener: (User) -> Unit,
) : FavoriteAdapter<User, RecyclerView.ViewHolder>(SearchItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        UserViewHolder(SearchResultUserBinding.inflate(LayoutInflater.from(parent.context), parent as RecyclerView),
            userActionListener)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserViewHolder).apply {
            getItem(position)?.run(this::bind)
            // The position is the bind-time one, captured in the listener.
            itemView.setOnClickListener(DispatchClickListener(this@UserAdapter, position, 0))
        }
    }
}
