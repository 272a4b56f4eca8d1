/*
 * Reacts to observed values on behalf of GlipHomeActivity. With selector 0 it takes a deep-link
 * Uri, stores it as the activity's pendingUri, and switches to the screen named by its "tab" query
 * parameter. For most tabs it also moves the bottom bar highlight, selectedTabId, status bar
 * colour and glip button to match. Any other selector ignores the value and opens the glips
 * gallery.
 */
package app.selvedex.ui

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import app.media3.applyStatusBarColor
import app.prefs.UserPrefs
import app.rewards.Channel
import glip.gg.R
import tv.heyo.app.feature.btx.BtxFragmentV2
import tv.heyo.app.feature.chat.GroupsFragment
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.feature.games.GamesDiscoveryFragment
import tv.heyo.app.feature.guild.GuildOnboardingFragment
import tv.heyo.app.feature.leaderboard.LeaderboardListingFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesComingSoonFragment
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.ui.custom.GlipNavigationBar

class HomeTabObserver(
    private val activity: GlipHomeActivity,
    private val selector: Int
): Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(selector) {
            0 -> {
                // Values that are not a Uri, null included, return before pendingUri is touched,
                // so it keeps its previous Uri.
                if (t !is Uri) {
                    return
                }
                // pendingUri is stored even when no tab is named, and the branches below read
                // targetId back from it.
                activity.pendingUri = t
                val tabName = t.getQueryParameter("tab")
                // A missing or empty tab parameter leaves the current screen as it is.
                if (tabName.isNullOrEmpty()) {
                    return
                }

                // These are separate ifs rather than an else chain, but tabName holds one value,
                // so at most one branch runs; an unknown name changes nothing beyond pendingUri.
                if (tabName == "leaderboard") {
                    activity.run {
                        // Leaderboard hides the glip button and leaves the status bar colour
                        // unchanged, unlike the crypto tab.
                        hideGlipButton()
                        showFragment(LeaderboardListingFragment())
                        (binding.bottomNavigation as GlipNavigationBar)
                            .setSelectedTab(R.id.nav_leaderboard_container)
                        selectedTabId = R.id.nav_leaderboard_container
                    }
                }
                if (tabName == "gallery") {
                    activity.showGlipsGallery()
                }
                if (tabName == "crypto") {
                    // The stored cryptoHomeType is compared with each Channel's type in turn; a
                    // value matching none of them falls back to the web fragment with a null
                    // target id.
                    when (UserPrefs.cryptoHomeType) {
                        Channel.WEB.getType() -> {
                            // pendingUri was set to t above, so this targetId is the incoming
                            // link's own parameter.
                            activity.showFragment(P2EWebFragment(activity.pendingUri?.getQueryParameter("targetId")))
                        }
                        Channel.ANDROID_SINGLE_DOWNLOAD.getType() -> {
                            activity.showFragment(W2EHomeFragmentV2())
                        }
                        Channel.ANDROID_P2E.getType() -> {
                            activity.showFragment(P2EHomeFragment())
                        }
                        else -> {
                            activity.showFragment(P2EWebFragment(null))
                        }
                    }
                    // After any crypto fragment, the bar highlights nav_chat_container and the
                    // glip button is shown.
                    applyStatusBarColor(R.color.background_secondary, activity.window)
                    (activity.binding.bottomNavigation as GlipNavigationBar)
                        .setSelectedTab(R.id.nav_chat_container)
                    activity.selectedTabId = R.id.nav_chat_container
                    activity.showGlipButton()
                }
                if (tabName == "games") {
                    // Games only swaps the fragment, leaving the bar highlight, selectedTabId and
                    // glip button as they were.
                    activity.showFragment(GamesDiscoveryFragment(activity.pendingUri?.getQueryParameter("targetId")))
                }
                if (tabName == "chat") {
                    // The remote-config flag show_ai_chat_banner decides whether the groups screen
                    // opens directly or only through requireLogin.
                    if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("show_ai_chat_banner")) {
                        activity.showFragment(
                            GroupsFragment()
                                .apply {
                                    arguments = Bundle().apply {
                                        putString("source", "home")
                                        // As in HomeNavigationRunnable, the qualified this keeps
                                        // the lookup on the observer's activity rather than the
                                        // fragment's.
                                        putString("groupId",
                                            this@HomeTabObserver.activity.intent.getStringExtra("groupId") ?: "")
                                    }
                                })
                        applyStatusBarColor(R.color.background_secondary, activity.window)
                        (activity.binding.bottomNavigation as GlipNavigationBar)
                            .setSelectedTab(R.id.nav_explore_container)
                        activity.selectedTabId = R.id.nav_explore_container
                        activity.showGlipButton()
                    } else {
                        // The login path uses HomeNavigationRunnable selector 0, which builds the
                        // same GroupsFragment but highlights nav_leaderboard_container instead of
                        // nav_explore_container.
                        activity.run { requireLogin("home_chat", HomeNavigationRunnable(this, 0)) }
                    }
                }
                if (tabName == "scholarship") {
                    activity.run {
                        hideGlipButton()
                        // Inside run the receiver is already the activity, so
                        // activity.showFragment and a bare showFragment call the same thing.
                        activity.showFragment(GuildOnboardingFragment())
                        applyStatusBarColor(R.color.background_secondary, window)
                        (binding.bottomNavigation as GlipNavigationBar)
                            .setSelectedTab(R.id.nav_chat_container)
                        selectedTabId = R.id.nav_chat_container
                    }
                }
                if (tabName == "prizes") {
                    activity.run {
                        // When enable_prizes is off, a coming-soon placeholder is shown in place
                        // of the prizes screen.
                        if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("enable_prizes")) {
                            showFragment(EarnPrizesComingSoonFragment())
                        } else {
                            showFragment(EarnPrizesFragment())
                        }
                        applyStatusBarColor(R.color.background_secondary, window)
                        (binding.bottomNavigation as GlipNavigationBar)
                            .setSelectedTab(R.id.nav_explore_container)
                        selectedTabId = R.id.nav_explore_container
                        showGlipButton()
                    }
                }
                if (tabName == "trending") {
                    activity.run {
                        // Trending keeps the current status bar colour but highlights the
                        // leaderboard item and shows the glip button.
                        showFragment(BtxFragmentV2())
                        (binding.bottomNavigation as GlipNavigationBar)
                            .setSelectedTab(R.id.nav_leaderboard_container)
                        selectedTabId = R.id.nav_leaderboard_container
                        showGlipButton()
                    }
                }
            }
            else -> activity.showGlipsGallery()
        }
    }
}
