package app.profile.adapter

import android.widget.Filter
import com.cyderen.base.data.models.UserProfile
import java.util.Locale

/**
 * Filters adapter.allUsers by username and publishes the matches into adapter.users.
 */
class UserFilter(private val adapter: UserListAdapter): Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        // Here we perform actual filtering operation
        adapter.query = constraint.toString()
        val results = FilterResults()


        val filterResultsData = ArrayList<UserProfile>()

        // Go through all users and keep those whose lowercased username matches the lowercased query
        val searchText = constraint.toString().lowercase(Locale.US)
        val allUsers = adapter.allUsers
        for (i in 0 until allUsers.size) {
            val item = allUsers[i]
            if (item.username.lowercase(Locale.US).startsWith(searchText, false)){
                filterResultsData.add(item)
            }
        }

        //Finally set count and values as follow
        //then return result
        results.count = filterResultsData.size
        results.values = filterResultsData
        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // Now we have to inform the adapter about the new list filtered
        adapter.users = results.values as MutableList<UserProfile>
        adapter.notifyDataSetChanged()
    }
}
