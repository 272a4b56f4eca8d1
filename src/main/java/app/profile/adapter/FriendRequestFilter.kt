/*
 * Filters FriendRequestAdapter's allRequests by a case-insensitive substring match on username and
 * swaps the result into the adapter's shown list. performFiltering runs on the Filter's worker
 * thread and publishResults on the main thread, which then redraws all rows.
 */
package app.profile.adapter

import android.widget.Filter
import com.cyderen.base.data.models.UserProfile
import java.util.Locale

class FriendRequestFilter(val owner: FriendRequestAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        owner.query = constraint.toString()
        val filterResults = FilterResults()
        val newFilteredList = arrayListOf<UserProfile>()
        val currentQuery =
            constraint.toString().lowercase(Locale.US)
        val requests = owner.allRequests
        for (i in 0 until requests.size) {
            val friendRequest = requests[i]
            // Both sides are lowercased with Locale.US, so query "Ab" matches username "xaBy"; an
            // empty query matches every request.
            if (friendRequest.username.lowercase(Locale.US).contains(
                    currentQuery,
                    false
                )
            ) {
                newFilteredList.add(friendRequest)
            }
        }

        filterResults.count = newFilteredList.size
        filterResults.values = newFilteredList
        return filterResults
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(
        constraint: CharSequence,
        results: FilterResults
    ) {
        owner.filteredRequests = results.values as MutableList<UserProfile>
        owner.notifyDataSetChanged()
    }
}
