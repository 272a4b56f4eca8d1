package app.chat.callbacks

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.GroupFollowerListActivity

/**
 * Implementation of [SimpleSearchView.SearchViewListener] that clears the
 * member list filter back to the full list.
 */
class SearchViewCloseListener(
    val activity: GroupFollowerListActivity
) : SimpleSearchView.SearchViewListener {
    /**
     * An empty query restores the full member list. If the adapter has no filter, closing does
     * nothing.
     */
    override fun onSearchViewClosed() {
        activity.memberAdapter.filter?.filter("")
    }
    override fun onSearchViewShown() {}
    override fun onSearchViewClosedAnimation() {}
    override fun onSearchViewShownAnimation() {}
}
