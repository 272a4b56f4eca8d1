package app.dispatch5

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.async.CallableTask
import app.callbacks2.CameraHost
import app.callbacks5.CallbackDispatcher2
import app.construct.InstanceFactory
import coroutines.CoroutineLauncher
import app.dispatch4.PendingOperation
import app.ffmpeg.executeCommand
import app.follow.SearchType
import app.futures.FutureAdapter
import app.guard.GuardedTask
import app.media.MediaUtils
import app.media.util.toSafReadPathFromString
import app.media3.logException
import dispatchers.AppDispatchers
import app.media4.createVideoFile
import app.navigation2.findNavController
import app.profile.ui.ActionToFavorites
import app.profile.ui.LogOutContinuation
import app.profile.ui.ProfileReportCallback
import app.profile.ui.ReportUserContinuation
import app.provider.ValueProvider
import app.scan.ScanIntentBuilder
import app.work.TaskSource
import com.google.android.gms.internal.firebase_auth_api.k7_2
import com.google.gson.JsonIOException
import com.cyderen.base.widget.socialedit.SocialViewHelper
import com.cyderen.base.widget.socialedit.SocialViewListeners
import com.journeyapps.barcodescanner.CaptureActivity
import glip.gg.R
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.leaderboard.TipLeaderboardFragment
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel
import tv.heyo.app.feature.profile.view.ProfileFragment
import tv.heyo.app.feature.w2e.ui.game.BTXWebFragment
import tv.heyo.app.feature.web.GGTVWebViewWrapper
import tv.heyo.app.ui.publish.PublishFragment
import tv.heyo.app.ui.valrolin.CommentsFragment
import tv.heyo.app.wallet.WalletWebBrowserActivity

/**
 * Shared callback implementation; [kind] selects which behaviour runs for [target].
 */
class DelegatingCallback(
    val target: Any?,
    val kind: Int
) : FutureAdapter.Resolver,
    GuardedTask,
    TaskSource.Producer,
    ValueProvider,
    PopupMenu.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    InstanceFactory,
    SocialViewListeners.HashtagListener {

    /**
     * Kind 0 stores the completer on the target. Every other kind treats the target as a
     * CameraHost.
     */
    override fun attachCompleter(res: FutureAdapter.Completer): Any {
       return when (kind) {
            0 -> (target as TaskHelper).run {
                completer = res
                "StartStreamingFuture[session=$this]"
            }
            else -> (target as CameraHost).run {
                // The listener is added under CameraHost.lock, so it cannot interleave with other
                // code that holds that lock.
                synchronized(CameraHost.lock) {
                    CameraHost.pendingFuture.addListener(ReportErrorRunnable(1, this, res), k7_2.f())
                    "CameraX shutdown"
                }
            }
        }
    }

    override fun get(): Any {
        // The value is read on every call, so it follows the current ViewConfiguration. Kind is
        // ignored here.
        return (target as ViewConfiguration).scaledMaximumFlingVelocity
    }

    override fun throwJsonError(): Any {
        throw JsonIOException(target as String)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Kind 6 means a tip leaderboard. Every other kind is treated as a profile screen.
        when (kind) {
            6 -> {
                return (target as TipLeaderboardFragment).run {
                    // A null item throws here, while the profile branch treats a null item as
                    // unhandled.
                    when (item!!.itemId) {
                        R.id.btx_type_locked -> {
                            (binding!!.btnAllTime as AppCompatTextView).text = "Locked BTX"
                            binding!!.ivRewardBanner.setImageResource(R.drawable.ic_btx_coin_locked)
                            // The filter is set before refreshList() so the reload uses the new
                            // section.
                            filterType = TipLeaderboardViewModel.LeaderboardSection.LOCKED
                            refreshList()
                            AnalyticsManager.logEvent("tip_leaderboard_btx_click", mapOf("type" to "locked"))
                        }
                        R.id.btx_type_unlocked -> {
                            (binding!!.btnAllTime as AppCompatTextView).text = "Unlocked BTX"
                            binding!!.ivRewardBanner.setImageResource(R.drawable.ic_btx_coin_unlocked)
                            filterType = TipLeaderboardViewModel.LeaderboardSection.UNLOCKED
                            refreshList()
                            AnalyticsManager.logEvent("tip_leaderboard_btx_click", mapOf("type" to "unlocked"))
                        }
                        R.id.btx_type_combined -> {
                            (binding!!.btnAllTime as AppCompatTextView).text = "BTX"
                            binding!!.ivRewardBanner.setImageResource(R.drawable.ic_btx_coin)
                            filterType = TipLeaderboardViewModel.LeaderboardSection.COMBINED
                            refreshList()
                            AnalyticsManager.logEvent("tip_leaderboard_btx_click", mapOf("type" to "combined"))
                        }
                        else -> {
                            // Returning false leaves unknown items to other handlers.
                            return false
                        }
                    }
                    true
                }
            }
            else -> {
                return (target as ProfileFragment).run {
                    // With a null item the when falls through to the else branch and the click is
                    // reported as unhandled.
                    when (item?.itemId) {
                        // Report and unreport run the same continuation and differ only in the
                        // flag and in the callback that handles the result.
                        R.id.menu_btn_report -> viewModel.let { model ->
                            CoroutineLauncher.launch(
                                model.viewModelScope,
                                AppDispatchers.background,
                                null,
                                ReportUserContinuation(model, true, CallbackDispatcher2(this, 15)::invoke, null),
                                2
                            )
                        }
                        R.id.menu_btn_unreport -> viewModel.let { model ->
                            CoroutineLauncher.launch(
                                model.viewModelScope,
                                AppDispatchers.background,
                                null,
                                ReportUserContinuation(model, false, ProfileReportCallback(this, 1)::invoke, null),
                                2
                            )
                        }
                        R.id.menu_btn_logout -> viewModel.let { model ->
                            CoroutineLauncher.launch(
                                model.viewModelScope,
                                AppDispatchers.background,
                                null,
                                LogOutContinuation(model, null),
                                2
                            )
                        }
                        R.id.menu_btn_favorites -> findNavController().navigate(ActionToFavorites(userId = profileArgs.userId))
                        R.id.menu_btn_desktop_login -> {
                            val integrator = ScanIntentBuilder(activity)
                            integrator.fragment = this
                            val prompt = getString(R.string.scan_qr_ggtv_desktop)
                            val extras = integrator.extras
                            // A missing prompt string is left out of the extras rather than stored
                            // as null.
                            if (prompt != null) {
                                extras["PROMPT_MESSAGE"] = prompt
                            }
                            extras["SCAN_CAMERA_ID"] = 0
                            extras["BEEP_ENABLED"] = false
                            extras["BARCODE_IMAGE_ENABLED"] = true
                            // A capture activity that was already set is kept. CaptureActivity is
                            // only the fallback.
                            if (integrator.captureActivity == null) {
                                integrator.captureActivity = CaptureActivity::class.java
                            }
                            val hostActivity = integrator.activity
                            val intent = Intent(hostActivity, integrator.captureActivity)
                            intent.action = "com.google.zxing.client.android.SCAN"
                            intent.addFlags(67108864)
                            intent.addFlags(524288)
                            // Copy every extra with its typed putExtra overload, anything else as text
                            for ((key, value) in extras) {
                                when (value) {
                                    is Int -> intent.putExtra(key, value)
                                    is Long -> intent.putExtra(key, value)
                                    is Boolean -> intent.putExtra(key, value)
                                    is Double -> intent.putExtra(key, value)
                                    is Float -> intent.putExtra(key, value)
                                    is Bundle -> intent.putExtra(key, value)
                                    is IntArray -> intent.putExtra(key, value)
                                    is LongArray -> intent.putExtra(key, value)
                                    is BooleanArray -> intent.putExtra(key, value)
                                    is DoubleArray -> intent.putExtra(key, value)
                                    is FloatArray -> intent.putExtra(key, value)
                                    is Array<String> -> intent.putExtra(key, value)
                                    else -> intent.putExtra(key, value.toString())
                                }
                            }
                            val resultFragment = integrator.fragment
                            val requestCode = integrator.requestCode
                            // The result goes to the fragment when one is set, otherwise to the
                            // host activity, so onActivityResult fires on whichever started it.
                            if (resultFragment != null) {
                                resultFragment.startActivityForResult(intent, requestCode)
                            } else {
                                hostActivity.startActivityForResult(intent, requestCode)
                            }
                        }
                        else -> return false
                    }

                    // Every matched profile item reports the click as handled, even though the
                    // report, unreport and logout work is still running in the background.
                    true
                }
            }
        }
    }

    /**
     * Kind is ignored. The result of perform() is returned unchanged.
     */
    override fun execute(): Any {
        return (target as PendingOperation).perform()
    }

    /**
     * The output keeps the input's size and order, and the callback is called once with the whole
     * list.
     */
    override fun validateMediaInputs(callback: CallableTask.EncodingCallback) {
        (target as List<String>)
            .map {
                // A path whose probe finds stream info is kept as is.
                if (MediaUtils.probe(it.toSafReadPathFromString()).streamInfo != null) it
                else {
                    val out = createVideoFile(HeyoApplication.appContext(), "validated_vid_").absolutePath
                    // A stream-copy remux (-c:v copy) writes a new file. For ["a", "b"], where
                    // only "b" lacks stream info and ffmpeg returns 0, the callback receives ["a",
                    // the new file path].
                    if (executeCommand("-i \"${it.toSafReadPathFromString()}\" -c:v copy -y \"$out\"").returnCode.value == 0) out
                    else
                        it.also {
                            // If the remux fails, the original path is kept and only an exception
                            // is logged, so the list is never shortened.
                            logException(Exception("ffmpeg media validation transform failed"))
                        }
                }
            }
            .run { callback.onResult(this) }
    }

    override fun onRefresh() {
        when (kind) {
            // Kind 8 reloads the BTX web view. Any other kind reloads the wallet browser. A null
            // webView skips the reload.
            8 -> {
                (target as BTXWebFragment).run {
                    (binding!!.webViewWrapper as GGTVWebViewWrapper).webView?.reload()
                    Unit
                }
            }
            else -> {
                (target as WalletWebBrowserActivity).run {
                    (binding.webViewWrapper as GGTVWebViewWrapper).webView?.reload()
                    Unit
                }
            }
        }
    }

    override fun onHashtagSelected(helper: SocialViewHelper, hashtag: CharSequence) {
        when (kind) {
            10 ->{
                (target as PublishFragment).run {
                    // The length is checked before trimming, so "  a" passes and searches for "a".
                    if (hashtag.length > 2) {
                        sharedViewModel.search(hashtag.toString().trim(), SearchType.HASHTAGS)
                    }
                }
            }
            else -> {
                (target as CommentsFragment).run {
                    // This uses the same length rule as the publish branch, with the query trimmed
                    // after the check.
                    if (hashtag.length > 2) {
                        interactionViewModel.search(hashtag.toString().trim(), SearchType.HASHTAGS)
                    }
                }
            }
        }
    }
}
