/*
 * Runs one posted UI or navigation action, chosen by the integer WavelengthIndex, against the
 * object held in tavern. run() casts tavern to the type that the chosen branch needs, so a code
 * paired with the wrong kind of object throws ClassCastException. Any code without its own branch
 * falls to the else branch, which expects a WalletConnectActivity, hands its connection state to
 * WalletConnectManager and wires its click listeners.
 */
package app.dispatch3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.widget.ContentLoadingProgressBar
import com.google.android.exoplayer2.ui.DefaultTimeBar
import analytics.AnalyticsManager
import app.belverix.SwitchRunnable
import app.clicks.DispatchClickListener
import app.clicks.PrimaryClickListener
import app.feed.callbacks.ViewClickDispatcher
import app.selvedex.ui.MenuClickHandler
import app.media3.hide
import app.media3.show2
import glip.gg.R
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.ScanActivity
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.glipping.model.PcGlippingConfigActivity
import tv.heyo.app.feature.profile.view.ProfileFragmentV7
import tv.heyo.app.glip.GlipFeaturesActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.wallet.WalletConnectActivity
import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Runs one of several posted actions on [tavern], chosen by [WavelengthIndex].
class ProfileWalletCallback(val tavern: Any, val WavelengthIndex: Int) : Runnable {
    /**
     * Holds no state between calls, so posting the same instance again repeats the same action.
     */
    override fun run() {
        when (WavelengthIndex) {
            1 -> {
                val progressBar = tavern as ContentLoadingProgressBar
                System.currentTimeMillis()
                progressBar.visibility = View.VISIBLE
            }

            2 -> {
                val activity = tavern as Context
                // Core size 0, maximum 1 and zero keep-alive mean a single worker runs
                // SwitchRunnable off the calling thread and may exit once the unbounded queue is
                // empty.
                ThreadPoolExecutor(
                    0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>()
                ).execute(
                    SwitchRunnable(
                        activity,
                        2
                    )
                )
            }

            10 -> (tavern as GlipsGalleryFragment)
                .apply {
                    // requireContext throws if the fragment is detached when this posted action
                    // finally runs, so the profile is opened only while isFragmentActive reports
                    // true.
                    if (isFragmentActive()) {
                        IntentLauncher.openProfile(requireContext(), ProfileActivity.ProfileArgs(getCurrentUserId(), "gallery"))
                    }
                }

            11 -> {
                val activity = tavern as VideoTrimActivity
                activity.binding.apply {
                    processingVideoView.show2()
                    buttonsLayout.hide()
                }
            }

            12 -> {
                val fragment = tavern as ViewMediaFragmentV2

                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.link_copied_clipboard), Toast.LENGTH_SHORT).show()
            }

            13 -> {
                val activity = tavern as StreamSelectorActivity

                // Goes through the start button's own click listener instead of repeating its
                // logic, so the button's handler stays the single place that starts a stream.
                activity.binding.buttonStartStream.performClick()
            }

            14 -> {
                val activity = tavern as PcGlippingConfigActivity
                // The result comes back to this activity under request code 1000, so its result
                // handling must check for that same code.
                activity.startActivityForResult(
                    Intent(activity, ScanActivity::class.java),
                    1000
                )
            }

            16 -> {
                val fragment = tavern as androidx.fragment.app.Fragment

                WalletHelper.preferences
                // The event is logged with source "home" before the wallet screen opens, and the
                // same "home" value is passed to showWithCallback.
                AnalyticsManager.logEvent("my_wallet_click", mapOf("source" to "home"))

                IntentLauncher.showWithCallback(fragment.requireContext(), "home")
            }

            17 -> (tavern as GlipFeaturesActivity)
                .apply {
                    IntentLauncher.openMyPrizes(this)
                }

            else -> {
                val activity = tavern as WalletConnectActivity

                val uri: Uri? = activity.intent?.data
                // A data Uri on the launching intent marks a connection as pending. With no Uri,
                // the activity keeps whatever connectPending value it already has.
                if (uri != null) activity.connectPending = true

                // WalletConnectManager gets the activity, the listener and the pending flag before
                // initWalletConnect and handleWcUri run.
                WalletConnectManager.activity = activity
                WalletConnectManager.listener = activity
                WalletConnectManager.connectPending = activity.connectPending
                activity.initWalletConnect()
                if (activity.connectPending) {
                    WalletConnectManager.handleWcUri(uri!!)
                }
                activity.binding.apply {
                    // Each listener receives the activity and its own integer code, which selects
                    // what that listener does when its view is clicked.
                    containerLayout.setOnClickListener(ViewClickDispatcher(activity, 13))
                    footerLayout.setOnClickListener(MenuClickHandler(activity, 7))
                    titleText.setOnClickListener(DispatchClickListener(activity, 10))
                    iconView.setOnClickListener(PrimaryClickListener(activity, 12))
                }
            }
        }
    }
}
