/*
 * Performs one of two navigations for GlipHomeActivity, chosen by selector. Selector 0 shows the
 * groups screen and updates the status bar colour, bottom bar highlight, selectedTabId and glip
 * button to match it. Any other value opens the current user's profile with source "home".
 * HomeTabObserver hands an instance with selector 0 to requireLogin.
 */
package app.selvedex.ui

import android.os.Bundle
import app.media3.applyStatusBarColor
import glip.gg.R
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.custom.GlipNavigationBar

class HomeNavigationRunnable(private val activity: GlipHomeActivity, private val selector: Int) : Runnable{
    override fun run() {
        when(selector) {
            0 -> {
                activity.showFragment(GroupsFragment().apply {
                    arguments = Bundle().apply {
                        putString("source", "home")
                        // The qualified this is needed because, inside the fragment's apply, a
                        // bare activity would resolve to the fragment's own, unattached activity;
                        // a missing groupId extra becomes "".
                        putString("groupId", this@HomeNavigationRunnable.activity.intent.getStringExtra("groupId") ?: "")
                    }
                })

                applyStatusBarColor(R.color.background_secondary, activity.window)
                (activity.binding.bottomNavigation as GlipNavigationBar)
                    .setSelectedTab(R.id.nav_leaderboard_container)
                // selectedTabId is set to the same id the bar was just told to highlight, so the
                // two stay in agreement.
                activity.selectedTabId = R.id.nav_leaderboard_container
                activity.showGlipButton()
            }
            else -> IntentLauncher.openProfile(activity,
                ProfileActivity.ProfileArgs(getCurrentUserId(), "home"))
        }
    }
}
