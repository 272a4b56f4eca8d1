/*
 * Handles clicks in the profile screen's sort popup menu. Choosing the time or views item updates
 * the sort title, stores the view model's newly sorted video list on the fragment, and logs a sort
 * analytics event.
 */
package app.dispatch5

import analytics.AnalyticsManager
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import glip.gg.R
import tv.heyo.app.feature.profile.view.ProfileFragmentV5

/**
 * Single-method callbacks that run, depending on [tag], against the [target] they were created for.
 */
class TaggedCallback(val target: Any?, val tag: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // The cast assumes target is a ProfileFragmentV5; any other target throws
        // ClassCastException on the first click.
        val self = target as ProfileFragmentV5
        // A null menuItem gives a null itemId, which matches neither id and returns false, so the
        // click counts as unhandled.
        when (menuItem?.itemId) {
            R.id.menu_btn_time -> {
                self.binding!!.sortTitle.text = self.getString(R.string.sort_by_filter, "newest")
                self.sortedVideos = self.viewModel.setSortOrder("time")
                AnalyticsManager.logEventWithCategory("profile_sort_click", "general", mapOf("sortBy" to "newest"))
                return true
            }

            R.id.menu_btn_views -> {
                self.binding!!.sortTitle.text = self.getString(R.string.sort_by_filter, "views")
                self.sortedVideos = self.viewModel.setSortOrder("views")
                AnalyticsManager.logEventWithCategory("profile_sort_click", "general", mapOf("sortBy" to "views"))
                return true
            }

            else -> return false
        }
    }
}
