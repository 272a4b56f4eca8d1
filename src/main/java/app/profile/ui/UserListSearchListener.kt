package app.profile.ui

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.profile.view.UserListActivity

class UserListSearchListener(private val activity: UserListActivity) : SimpleSearchView.d_2 {
override fun a(s: String?) {
    // A null query leaves the current filter as it is.
    s?.let { activity.userListAdapter.filter.filter(it) }
}

override fun b() {
}

override fun c() {
    activity.userListAdapter.filter.filter("")
}
}
