package app.profile.ui

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.profile.view.UserListActivity

/**
 * Only a() reacts. b, c and d do nothing.
 */
class UserListSearchCloseListener(private val activity: UserListActivity) : SimpleSearchView.e_2{
override fun a() {
activity.userListAdapter.filter.filter("")
}

override fun b() {
    
}

override fun c() {
    
}

override fun d() {
    
}
}
