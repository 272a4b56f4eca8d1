/*
 * Sends every change in the search text to the user list adapter's filter and filters with an
 * empty string when the text is cleared; submitting does nothing.
 */
package app.profile.ui

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.profile.view.UserListActivity

class UserListSearchListener(private val activity: UserListActivity) : SimpleSearchView.OnQueryTextListener {
override fun onQueryTextChange(s: String?) {
    // A null text is ignored and the current filter stays.
    s?.let { activity.userListAdapter.filter.filter(it) }
}

override fun onQueryTextSubmit(query: String?) {
}

override fun onQueryTextCleared() {
    activity.userListAdapter.filter.filter("")
}
}
