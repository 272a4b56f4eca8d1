/*
 * Sends the search box text to the filters of both friend adapters, so friends and friend requests
 * are narrowed by the same query.
 */
package app.profile.ui

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.profile.view.FriendListFragment

class FriendSearchListener(private val fragment: FriendListFragment): SimpleSearchView.OnQueryTextListener {
    /**
     * Submitting does nothing, because filtering already runs on each text change.
     */
    override fun onQueryTextSubmit(query: String?) {
    }

    override fun onQueryTextChange(query: String?) {
        query?.let {
            fragment.friendListAdapter.filter?.filter(it)
            fragment.friendRequestListAdapter.filter?.filter(it)
        }
    }

    override fun onQueryTextCleared() {
        fragment.friendListAdapter.filter?.filter("")
        fragment.friendRequestListAdapter.filter?.filter("")
    }

}
