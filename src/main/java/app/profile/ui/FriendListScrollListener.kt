package app.profile.ui

import androidx.core.widget.NestedScrollView
import tv.heyo.app.feature.profile.view.FriendListFragment

/**
 * Pages the friend list: scrolling down to the bottom of the list asks for the next page, once
 * until that page arrives (the friends observer clears hasLoaded). Requests mode pages nothing.
 */
class FriendListScrollListener(private val fragment: FriendListFragment) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val content = v.getChildAt(0) ?: return
        if (scrollY > oldScrollY && scrollY >= content.measuredHeight - v.measuredHeight &&
            !fragment.showRequests && !fragment.hasLoaded
        ) {
            fragment.hasLoaded = true
            fragment.viewModel.loadFriends(fragment.pageSize)
        }
    }
}
