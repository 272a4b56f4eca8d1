package app.belverix

import app.montage.AnalysisController
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers as CoroutineDispatchers
import coroutines.CoroutineLauncher
import dispatchers.AppDispatchers
import app.leaderboard.prizes.getPrizesTicker
import app.rewards.W2ETaskStore
import app.ui.helper.GCPermitManager
import app.ui.helper.WebBrowserClient
import app.media3.WebViewHelper
import app.click.CallbackDispatcher as PermitCallback
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.chat.SwitchProfileActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.StreamSelectorActivity
import tv.heyo.app.feature.leaderboard.views.EarnPrizesFragment
import tv.heyo.app.feature.profile.avatar.ConfirmAvatarGenerationDialog
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity
import tv.heyo.app.feature.profile.avatar.MyAvatarsActivity
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.wallet.WalletWebBrowserActivity

/** Runnable that performs one of several small posted actions, selected by [kind]. */
class SwitchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Each kind casts target to one fixed type, so a target of another type throws
     * ClassCastException; kinds outside 0 to 17 fall through to the last branch.
     */
    override fun run() {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> {
                // Library code merged in here by R8 (ComponentActivity's fully-drawn reporter, a
                // CameraX task, the profile installer, Room's invalidation tracker and LiveData
                // refresh, and ExoPlayer's control-row layout): the app builds no runnable of these
                // kinds, and the libraries run their own.
            }

            6, 7, 8 -> {
                // Cloud Firestore's own code merged in here by R8 (its local schema, stream retry and
                // queue retry); the app builds no runnable of these kinds.
            }

            9 -> {
                val bubble = target as FloatingBubbleService
                bubble.updateNotification()
            }

            10 -> {
                val activity = target as SwitchProfileActivity
                val launchIntent: Intent? = activity.packageManager
                    .getLaunchIntentForPackage(activity.packageName)
                // The task is finished and the process exits, so the relaunch begins in a fresh
                // process.
                activity.finishAffinity()
                activity.startActivity(launchIntent)
                System.exit(0)
            }

            11 -> {
                val activity = target as StreamSelectorActivity
                activity.binding.buttonStartStream.performClick()
                activity.updateTwitchStatus()
            }

            12 -> {
                val fragment = target as EarnPrizesFragment
                val viewModel = fragment.leaderboardViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, AppDispatchers.worker) {
                    getPrizesTicker(viewModel)
                }
            }

            13 -> {
                val fragment = target as ConfirmAvatarGenerationDialog
                // Guards requireActivity, which throws when the fragment is not attached.
                if (isFragmentActive(fragment)) {
                    val activity = fragment.requireActivity()
                    // With the wallet ready the avatar's GC price is permitted; the permit (or
                    // null) goes to app.click.CallbackDispatcher kind 14, which uploads the photo.
                    W2ETaskStore.runWithWallet(
                        activity,
                        "confirm_avatar_generation"
                    ) { _: String ->
                        GCPermitManager.fetchGCPermit(activity, fragment.args.avatarInfo.price.toString(), PermitCallback(fragment, 14)::invoke)
                    }
                }
            }

            14 -> {
                val activity = target as CreateAvatarInfoActivity
                val intent = Intent(activity, MyAvatarsActivity::class.java)
                intent.putExtra("source", "avatar_home")
                activity.startActivity(intent)
            }

            15 -> {
                val controller = target as AnalysisController
                // Lets the controller accept the next analysis.
                controller.analysing = false
            }

            16 -> {
                val activity = target as VocalCallActivity
                activity.binding.callStateText.text = "Calling..."
                activity.binding.callStateText.visibility = View.VISIBLE
                CoroutineLauncher.launch(activity.lifecycleScope, CoroutineDispatchers.Main) {
                    activity.startMicrophoneRecording()
                }
            }

            else -> {
                val activity = target as WalletWebBrowserActivity
                // Once a wallet is connected: the web view's settings, the page's wallet bridge (the
                // injected wallet_inject.js calls it), the client that injects the script, the page.
                W2ETaskStore.runWithWallet(activity, "wallet_browser", Runnable {
                    val webView = activity.binding.webViewWrapper.webView ?: return@Runnable
                    activity.webView = webView
                    activity.webSupportHandler = WebViewHelper.setUpWebView(webView, activity, null)
                    webView.addJavascriptInterface(WalletWebBrowserActivity.WalletJsBridge(webView, activity), "WalletActionInterface")
                    webView.webViewClient = WebBrowserClient(activity)
                    webView.loadUrl(activity.BASE_URL)
                })
            }
        }
    }
}
