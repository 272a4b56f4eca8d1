/*
 * Filters GroupFollowerListActivity's member list as the user types in its search view, through
 * the member adapter's filter.
 */
package app.chat.callbacks

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.GroupFollowerListActivity

class SearchQueryListener(private val activity: GroupFollowerListActivity) : SimpleSearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String?) {
        query?.run { activity.memberAdapter.filter?.filter(this) }
    }

    /**
     * Filtering already runs on each change, so submit adds nothing.
     */
    override fun onQueryTextSubmit(query: String?) {}

    override fun onQueryTextCleared() {
        activity.memberAdapter.filter?.filter("")
    }
}
