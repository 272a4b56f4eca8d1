/*
 * Filters FriendSearchAdapter's allProfiles by username, case-insensitively, and installs the
 * matches as the adapter's shown rows. Matching runs on the Filter's worker thread; publishResults
 * runs on the main thread and redraws every row with notifyDataSetChanged.
 */
package app.profile.adapter

import android.widget.Filter
import com.cyderen.base.data.models.UserProfile
import java.util.Locale

class FriendSearchFilter(val owner: FriendSearchAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        owner.query = constraint.toString()
        val filterResults = FilterResults()
        val newFilteredList = arrayListOf<UserProfile>()
        val currentQuery =
            constraint.toString().lowercase(Locale.US)
        for (i in 0 until owner.allProfiles.size) {
            val profile = owner.allProfiles[i]
            // Lowercasing both sides with Locale.US makes the match case-insensitive whatever the
            // device locale: query "ann" matches username "JoAnna".
            if (profile.username.lowercase(Locale.US).contains(
                    currentQuery,
                    false
                )
            ) {
                newFilteredList.add(profile)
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
        owner.filteredProfiles = results.values as MutableList<UserProfile>
        owner.notifyDataSetChanged()
    }
}
