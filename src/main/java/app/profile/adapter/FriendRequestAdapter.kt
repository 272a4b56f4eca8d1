/*
 * Lists incoming friend requests with accept and decline buttons and supports text search through
 * FriendRequestFilter. allRequests holds the full set from setUsers, filteredRequests holds the
 * rows actually shown, and query records the last search text written by the filter. setUsers
 * refreshes the shown rows only when no query is set; otherwise the filter's next run picks up the
 * new allRequests.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendRequestListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.UserProfile
import glip.gg.R

class FriendRequestAdapter(
    val onItemClick: (UserProfile) -> Unit,
    val onAcceptDecline: (UserProfile, Boolean, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var allRequests: ArrayList<UserProfile> = arrayListOf()
    var filteredRequests: MutableList<UserProfile> = arrayListOf()
    /**
     * Empty until a filter run stores its constraint; setUsers checks it to decide whether to
     * rebuild the shown list.
     */
    var query: String = ""
    private val filter = FriendRequestFilter(this)
    override fun getItemCount(): Int {
        return filteredRequests.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = FriendRequestListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FriendRequestViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userProfile = filteredRequests[position]
        val itemViewHolder = holder as FriendRequestViewHolder

        itemViewHolder.binding.run {
            userStatus.text = userProfile.displayName

            Glide.with(root.context)
                .load(userProfile.profilePictureUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.glip_placeholder_mini)
                .into(profileImage)

            // bindingAdapterPosition is read when the button is tapped, not at bind time, so it
            // follows notified moves and removals since the bind; it is -1 (NO_POSITION) if the
            // holder is no longer bound.
            accept.setOnClickListener { onAcceptDecline.invoke(userProfile, true, itemViewHolder.bindingAdapterPosition) }
            decline.setOnClickListener { onAcceptDecline.invoke(userProfile, false, itemViewHolder.bindingAdapterPosition) }
        }

        itemViewHolder.itemView.setOnClickListener { onItemClick.invoke (userProfile) }
    }

    fun setUsers(profiles: List<UserProfile>) {
        // The row count before replacement. Rows both lists hold are rebound, rows past the new
        // end are removed, and the growth is announced as an insertion at the
        // tail: with 3 rows shown and 5 new profiles, 2 rows are inserted at index 3.
        val start = this.itemCount
        // Copies the incoming list, so later edits to the caller's list do not change the rows.
        allRequests = ArrayList(profiles)
        val end = allRequests.size
        // While a search query is active the filtered list is left to the filter
        if(query.isEmpty()) {
            filteredRequests = arrayListOf()
            filteredRequests.addAll(allRequests)
            val bound = end - start
            // minOf keeps the rebind inside both lists: with 5 rows shown and 2 new profiles, rows
            // 0-1 are rebound and then 3 rows are removed from index 2.
            notifyItemRangeChanged(0, minOf(start, end))
            if (bound < 0) notifyItemRangeRemoved(end, -bound)
            if (bound > 0)
                notifyItemRangeInserted(start, bound)
        }
    }

    class FriendRequestViewHolder(val binding: FriendRequestListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getFilter(): Filter {
        return filter
    }

}
