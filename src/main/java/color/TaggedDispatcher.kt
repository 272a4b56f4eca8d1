package color

import analytics.AnalyticsManager
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.PopupMenu
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.iwgang.countdownview.CountdownView

import glip.gg.R

import tv.heyo.app.feature.guild.GuildOnboardingFragment
import tv.heyo.app.feature.profile.view.ProfileFragmentV3
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.ui.base.VideoListFragment

/**
 * Shared implementation of several single-method callbacks. [target] is the captured receiver;
 * [kind] selects the target's type.
 */
class TaggedDispatcher(
    val target: Any,
    val kind: Int
) :
    PopupMenu.OnMenuItemClickListener,
    SwipeRefreshLayout.OnChildScrollUpCallback,
    CountdownView.OnCountdownEndListener,
    SwipeRefreshLayout.OnRefreshListener {

    // R8 merged library callbacks into this class as well (Firestore queries and blob reads, a
    // Gson constructor, a colour-space transfer curve, Rx completion and a task cleanup); the
    // libraries keep their own.

    override fun onMenuItemClick(menu: MenuItem?): Boolean {
        val v3 = target as ProfileFragmentV3
        val itemId: Int? = menu?.itemId
        when (itemId) {
            R.id.menu_btn_time -> {
                v3.binding!!.sortTitle.text = v3.getString(R.string.sort_by_filter, "newest")
                v3.sortBy = v3.viewModel.setSortOrder("time")
                AnalyticsManager.logEventWithCategory("profile_sort_click", "general", mapOf("sortBy" to "newest"))
            }
            R.id.menu_btn_views -> {
                v3.binding!!.sortTitle.text = v3.getString(R.string.sort_by_filter, "views")
                v3.sortBy = v3.viewModel.setSortOrder("views")
                AnalyticsManager.logEventWithCategory("profile_sort_click", "general", mapOf("sortBy" to "views"))
            }
            else -> {
                // A null or unknown item is reported as not handled.
                return false
            }
        }
        return true
    }

    override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
        val p2EWebFragment = target as P2EWebFragment
        // Elvis binds tighter than the comparison, so a missing web view counts as scroll 0 and
        // gives false; the result is true only when the page is scrolled below its top.
        return p2EWebFragment.webView?.scrollY ?: 0 > 0
    }

    override fun onEnd(cv: CountdownView?) {
        val guildOnboardingFragment = target as GuildOnboardingFragment
        guildOnboardingFragment.showWinners()
    }

    override fun onRefresh() {
        (target as VideoListFragment).refreshFeed()
    }
}
