/*
 * Filters a user search adapter by display name. Filtering builds a list of profiles whose
 * lowercased name contains the lowercased query, and publishing puts that list into the adapter's
 * users and redraws.
 */
package app.chat.callbacks

import android.widget.Filter
import com.cyderen.base.data.models.UserProfile
import java.util.Locale

class UserProfileFilter(private val adapter: UserSearchAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
        val results = Filter.FilterResults()
        val filterList: MutableList<UserProfile> = ArrayList()
        // Lowercasing both sides with Locale.US makes the match case-insensitive; an empty query
        // keeps every profile.
        val requiredQuery = constraint.toString().lowercase(Locale.US)
        val size = this.adapter.filteredUsers.size
        for (i in 0 until size) {
            // Each query reads filteredUsers, which publishResults never changes, so it starts
            // from that list instead of narrowing the last result.
            val profile = this.adapter.filteredUsers[i] as UserProfile
            val displayName = profile.displayName.lowercase(Locale.US)
            if (displayName.contains(requiredQuery, false)) {
                filterList.add(profile)
            }
        }

        results.count = filterList.size
        results.values = filterList
        return results
    }

    override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
        val filteredUsers = results.values as MutableList<UserProfile>
        this.adapter.users = filteredUsers
        this.adapter.notifyDataSetChanged()
    }
}
