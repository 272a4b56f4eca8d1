/*
 * Handles bottom-navigation taps in GlipHomeActivity. A repeat tap on the current tab does
 * nothing, except on explore, where it posts event 44. Chat, explore, friends-voice and
 * leaderboard swap the shown fragment, mark the tab in the bar and record it in selectedTabId.
 * Wallet, glip and unknown ids open the gallery or the chooser and record nothing.
 */
package app.selvedex.ui

import android.util.Log
import events.EventBus
import glip.gg.R
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.socialfeed.SocialFeedFragmentTabs
import tv.heyo.app.feature.w2e.ui.game.BTXWebFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.ui.vocal.VocalFragment

class NavSelectionListener(private val activity: GlipHomeActivity) :
    GlipNavigationBar.GlipNavigationListener {
    override fun onItemSelected(selectedId: Int) {
        val activity = this.activity
        // This repeat-tap check works only because each tab branch below writes selectedTabId.
        if (selectedId == activity.selectedTabId) {
            if (selectedId == R.id.nav_explore_container) {
                EventBus.post(44)
            }
            return
        }
        when (selectedId) {
            // The chat and friends-voice containers are toggled against each other, so after
            // either branch one of them is shown and the other hidden.
            R.id.nav_chat_container -> {
                Log.d("lol", "show web fragment")
                (activity.binding.bottomNavigation as GlipNavigationBar).setContainerVisibility(R.id.nav_friends_voice_container, false)
                (activity.binding.bottomNavigation as GlipNavigationBar).setContainerVisibility(R.id.nav_chat_container, true)
                activity.showFragment(BTXWebFragment())
                (activity.binding.bottomNavigation as GlipNavigationBar).setSelectedTab(R.id.nav_chat_container)
                activity.selectedTabId = R.id.nav_chat_container
                activity.showGlipButton()
            }
            R.id.nav_explore_container -> {
                activity.showFragment(SocialFeedFragmentTabs())
                (activity.binding.bottomNavigation as GlipNavigationBar).setSelectedTab(R.id.nav_explore_container)
                activity.selectedTabId = R.id.nav_explore_container
                activity.showGlipButton()
            }
            R.id.nav_friends_voice_container -> {
                (activity.binding.bottomNavigation as GlipNavigationBar).setContainerVisibility(R.id.nav_friends_voice_container, true)
                (activity.binding.bottomNavigation as GlipNavigationBar).setContainerVisibility(R.id.nav_chat_container, false)
                activity.showFragment(VocalFragment())
                (activity.binding.bottomNavigation as GlipNavigationBar).setSelectedTab(R.id.nav_friends_voice_container)
                activity.selectedTabId = R.id.nav_friends_voice_container
                activity.showGlipButton()
            }
            // Unlike the other tab branches, leaderboard hides the glip button instead of showing
            // it.
            R.id.nav_leaderboard_container -> {
                activity.hideGlipButton()
                activity.showFragment(TipLeaderboardFragment())
                (activity.binding.bottomNavigation as GlipNavigationBar).setSelectedTab(R.id.nav_leaderboard_container)
                activity.selectedTabId = R.id.nav_leaderboard_container
            }
            // selectedTabId is left unchanged here, so the earlier tab stays recorded and a later
            // tap on it still counts as a repeat.
            R.id.nav_wallet_container -> {
                activity.showGlipsGallery()
            }
            R.id.nav_glip_container -> {
                activity.openGlippingChooser()
            }
            else -> {
                activity.showGlipsGallery()
            }
        }
    }
}
