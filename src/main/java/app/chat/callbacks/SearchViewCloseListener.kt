package app.chat.callbacks

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.GroupFollowerListActivity

/**
 * Implementation of [SimpleSearchView.e_2] that clears the
 * member list filter back to the full list.
 */
class SearchViewCloseListener(
    val activity: GroupFollowerListActivity
) : SimpleSearchView.e_2 {
    /**
     * An empty query restores the full member list. If the adapter has no filter, closing does
     * nothing.
     */
    override fun a() {
        activity.memberAdapter.filter?.filter("")
    }
    override fun b() {}
    override fun d() {}
    override fun c() {}
}
