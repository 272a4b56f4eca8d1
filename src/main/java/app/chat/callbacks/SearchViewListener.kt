package app.chat.callbacks

import com.ferfalk.simplesearchview.SimpleSearchView
import tv.heyo.app.feature.chat.AddMemberActivity

internal class SearchViewListener(private val activity: AddMemberActivity) : SimpleSearchView.e_2 {

    override fun b() {
    // Do nothing...
    }
    override fun c() {
    // Do nothing...
    }
    override fun d() {
    // Do nothing...
    }
    /**
     * Filtering with an empty string resets the list; nothing runs if userFilter is null.
     */
    override fun a() {
        this.activity.friendsAdapter.userFilter?.filter("")
    }
}
