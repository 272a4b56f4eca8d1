package app.chat.callbacks

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.ChatSearchActivity

/**
 * The search bar is the whole chat search screen: closing it leaves the screen.
 */
class SearchViewListener2(private val activity: ChatSearchActivity) : SimpleSearchView.SearchViewListener {

    override fun onSearchViewShown() {
    }

    override fun onSearchViewClosed() {
        activity.finish()
    }

    override fun onSearchViewShownAnimation() {
    }

    override fun onSearchViewClosedAnimation() {
    }
}
