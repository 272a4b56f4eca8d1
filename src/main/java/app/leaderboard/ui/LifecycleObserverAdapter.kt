/*
 * A single LiveData observer whose kind picks both the target's expected class and the reaction:
 * reselecting the home tab, scrolling the feed to the top, or finishing the login screen.
 */
package app.leaderboard.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.login.LoginSelectorActivity

class LifecycleObserverAdapter(private val target: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The target is cast per kind, so a kind that does not match the target's class throws
        // ClassCastException on the first change. Only kind 0 looks at value.
        when(kind) {
            2 -> {
                val activity = target as GlipHomeActivity
                activity.showGlipButton()
                activity.binding.bottomNavigation.setSelectedTab(activity.selectedTabId)
            }

            1 -> {
                val fragment = target as SocialFeedFragment
                // A null binding skips the scroll.
                fragment.binding?.let {
                    it.rvFeed.scrollToPosition(0)
                }
            }

            0 -> {
                val fragment = target as EarnPrizesFragment
                // the value is only read as a Long, nothing is done with it
                val amount = value as? Long
                amount?.toLong()
            }
            else -> {
                val activity = target as LoginSelectorActivity
                activity.finish()
            }
        }
    }
}
