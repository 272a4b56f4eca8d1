/*
 * Runs the user list adapter's filter with an empty string when the search view closes.
 */
package app.profile.ui

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.profile.view.UserListActivity

/**
 * Only onSearchViewClosed reacts; the others do nothing.
 */
class UserListSearchCloseListener(private val activity: UserListActivity) : SimpleSearchView.SearchViewListener{
override fun onSearchViewClosed() {
activity.userListAdapter.filter.filter("")
}

override fun onSearchViewShown() {
    
}

override fun onSearchViewShownAnimation() {
    
}

override fun onSearchViewClosedAnimation() {
    
}
}
