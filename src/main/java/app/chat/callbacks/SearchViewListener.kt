/*
 * Reacts only when the search view closes, by running the friends adapter's user filter with an
 * empty query; the shown and animation events do nothing.
 */
package app.chat.callbacks

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.AddMemberActivity

internal class SearchViewListener(private val activity: AddMemberActivity) : SimpleSearchView.SearchViewListener {

    override fun onSearchViewShown() {
    // Do nothing...
    }
    override fun onSearchViewShownAnimation() {
    // Do nothing...
    }
    override fun onSearchViewClosedAnimation() {
    // Do nothing...
    }
    override fun onSearchViewClosed() {
        this.activity.friendsAdapter.userFilter?.filter("")
    }
}
