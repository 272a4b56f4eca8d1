/*
 * Dispatches one of nine UI actions from a single Runnable, picked by kind and applied to target.
 * Kind 12 reposts itself every 7.5 s on a Handler, and kind 15 hands off to a DelayedRunnable
 * after one second when a prize is pending. So those two can chain further work, while the other
 * branches act once and end. Kinds 14, 16 and 17 first check that their fragment is active or has
 * an activity, and skip their work otherwise.
 */
package app.dispatch5

import analytics.AnalyticsManager
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Surface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.belverix.ChatClickListener
import app.belverix.DelayedRunnable
import app.chat.callbacks.ChatSearchListener
import app.chat.callbacks.SearchViewListener2
import app.clicks.P2EDialogClickListener
import app.clicks.UsagePermissionDeniedListener
import app.media3.showShortToast
import app.media4.PermissionHelper
import app.montage.AnalysisController
import app.prefs.PrefStore
import com.ferfalk.simplesearchview.SimpleSearchView
import com.cyderen.base.data.models.w2e.LeaderboardData
import androidx.core.content.ContextCompat as ContextCompatChecker
import glip.gg.R
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.stream.StreamViewerManager
import tv.heyo.app.feature.chat.ChatSearchActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.chat.requireLogin
import tv.heyo.app.feature.chat.shareVideoFile
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity
import tv.heyo.app.feature.glipping.setting.BaseSettingsActivity.SetupMode
import tv.heyo.app.feature.leaderboard.views.SpinWheelActivity
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.P2EWebFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.player.PlayEarnService
import tv.heyo.app.ui.custom.ShareVideoFragment
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several unrelated actions chosen by kind. The target must be the type that kind
 * casts it to, or the cast throws ClassCastException. Any kind outside 12–19 falls through to the
 * AnalysisController branch.
 */
class SwitchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 -> {
                val serviceOverlayUI: ServiceOverlayUI = target as ServiceOverlayUI
                // The viewer count is fetched only when the overlay container exists and is
                // VISIBLE. A missing view or container counts as hidden.
                var isStreamOverlayVisible: Boolean = false
                val streamManagerView: View? = serviceOverlayUI.streamManagerView
                if (streamManagerView != null) {
                    val container: View? = streamManagerView.findViewById(R.id.stream_overlay_container)
                    if (container != null && container.visibility == View.VISIBLE) {
                        isStreamOverlayVisible = true
                    }
                }
                if (isStreamOverlayVisible) {
                    StreamViewerManager.fetchViewerCount()
                }

                // Checks the overlay again every 7.5 seconds while its view is still attached
                if (streamManagerView != null && streamManagerView.isAttachedToWindow) {
                    // Handler() binds to the calling thread's Looper, so the repost runs on the
                    // same thread. It is scheduled even when the overlay is hidden, so polling
                    // stops only when the view detaches or is null.
                    Handler().postDelayed(SwitchRunnable(serviceOverlayUI, 12), 7500L)
                }
            }
            13 -> {
                val chatSearchActivity: ChatSearchActivity = target as ChatSearchActivity
                val searchView: SimpleSearchView = chatSearchActivity.binding.searchView as SimpleSearchView

                // The search view is opened before its listeners are installed. Both listeners
                // receive the activity.
                searchView.showSearch(true)
                searchView.setOnQueryTextListener(ChatSearchListener(chatSearchActivity))
                searchView.setOnSearchViewListener(SearchViewListener2(chatSearchActivity))
            }
            14 -> {
                val glippingChooserFragment: GlippingChooserFragment = target as GlippingChooserFragment
                if (glippingChooserFragment.isFragmentActive) {
                    // The streaming-mode preference is written just before the setup screen opens,
                    // and only while the fragment is active.
                    PrefStore.putValue("type_mobile_streaming", "live_clip_mode")
                    IntentLauncher.openMobileStreamSetUp(
                            glippingChooserFragment.requireContext(),
                            BaseSettingsActivity.RecorderSettingsArgs(
                                    glippingChooserFragment.args.source,
                                    SetupMode.STREAM
                            )
                    )
                }
            }
            15 -> {
                val spinWheelActivity: SpinWheelActivity = target as SpinWheelActivity
                // resultShown is set before the prize check, so it is true for both the
                // congratulations outcome and the error outcome.
                spinWheelActivity.resultShown = true

                if (spinWheelActivity.pendingPrize != null) {
                    spinWheelActivity.binding.tvResult.text =
                            spinWheelActivity.getString(R.string.congratulations)
                    // Only a pending prize schedules follow-up work: a DelayedRunnable with kind
                    // 15, run one second later on this thread's Looper.
                    Handler().postDelayed(DelayedRunnable(spinWheelActivity, 15), 1000L)
                } else {
                    spinWheelActivity.binding.tvResult.text =
                            spinWheelActivity.getString(R.string.error)
                }
            }
            16 -> {
                val fragment: P2EHomeFragment = target as P2EHomeFragment
                if (!fragment.isFragmentActive) {
                    return
                }

                val leaderBoardData: LeaderboardData = fragment.leaderboardData
                if (PermissionHelper.isUsageAccessGranted(fragment.requireActivity())) {
                    val pm: PackageManager = fragment.requireContext().packageManager
                    // The same appLocationData name serves twice: as the package whose launch
                    // intent is opened, and as the target_package extra for the service.
                    val packageName: String = leaderBoardData.appLocationData?.name ?: ""
                    val launchIntent: Intent? = pm.getLaunchIntentForPackage(packageName)
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity. In that case no app opens, but the service check
                    // still runs.
                    if (launchIntent != null) {
                        fragment.startActivity(launchIntent)
                    }

                    val activityManager = fragment.requireContext()
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    var isServiceRunning: Boolean = false
                    // Since Android 8.0, getRunningServices reports only the caller's own
                    // services, which is enough to find PlayEarnService by class name. A match
                    // ends the scan.
                    for (info in activityManager.getRunningServices(Int.MAX_VALUE)) {
                        if (PlayEarnService::class.java.name == info.service.className) {
                            isServiceRunning = true
                            break
                        }
                    }
                    // The foreground service is started and the toast shown only when no running
                    // PlayEarnService was found.
                    if (!isServiceRunning) {
                        val context: Context = fragment.requireContext()
                        val appName: String = leaderBoardData.appLocationData?.name ?: ""
                        val leaderboardId: String = fragment.leaderboardId
                        val startIntent = Intent(context, PlayEarnService::class.java)
                        startIntent.action = "glip.gg.player.playearn.service.start_foregound"
                        startIntent.putExtra("target_package", appName)
                        startIntent.putExtra("target_leaderboard_id", leaderboardId)
                        ContextCompatChecker.startForegroundService(context, startIntent)
                        context.applicationContext.showShortToast(context.getString(R.string.play_earn_started_enjoy)
                        )
                    }
                } else {
                    // Without usage access, a dialog asks for it, and the analytics event is
                    // logged each time that dialog is shown.
                    AnalyticsManager.logEvent(
                            "usage_permission_dialog_shown", mapOf("source" to "crypto_home")
                    )

                    // Show permission dialog
                    val contextWrapper: Context =
                            ContextThemeWrapper(
                                    fragment.requireContext(),
                                    R.style.AlertDialogDelete
                            )
                    // The ContextThemeWrapper applies the dialog style. OK goes to
                    // P2EDialogClickListener with the fragment, and Cancel goes to
                    // UsagePermissionDeniedListener.
                    val builder: AlertDialog.Builder = AlertDialog.Builder(contextWrapper)
                    builder.setTitle(fragment.getString(R.string.w2e_usage_consent_dialog_title))
                    builder.setMessage(fragment.getString(R.string.w2e_usage_consent_dialog_message))
                    builder.setPositiveButton(
                            fragment.getString(R.string.ok),
                            P2EDialogClickListener(fragment)
                    )
                    builder.setNegativeButton(android.R.string.cancel, UsagePermissionDeniedListener())

                    val dialog: AlertDialog = builder.create()
                    dialog.show()

                    // getButton returns null until the dialog has been shown, so all button
                    // styling must come after show().
                    val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    val context: Context = fragment.requireContext()
                    positiveButton.setTextColor(ContextCompatChecker.getColor(context, R.color.save_txt_color))
                    positiveButton.setTypeface(Typeface.DEFAULT)
                    positiveButton.setBackground(null)
                    positiveButton.setAllCaps(true)
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                    // Both buttons get the same typeface, size, caps and empty background. Only
                    // the text colour differs, with white for Cancel.
                    val negativeButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(Color.WHITE)
                    negativeButton.setTypeface(Typeface.DEFAULT)
                    negativeButton.setBackground(null)
                    negativeButton.setAllCaps(true)
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
            }
            17 -> {
                val cryptoHomeFragment: P2EWebFragment = target as P2EWebFragment
                // A fragment without an activity returns before logging, so the wallet event is
                // recorded only when the screen can open.
                if (cryptoHomeFragment.activity == null) {
                    return
                }
                AnalyticsManager.logEvent(
                        "my_wallet_click", mapOf("source" to "crypto_home")
                )
                IntentLauncher.showWithCallback(
                        cryptoHomeFragment.requireContext(),
                        "crypto_home"
                )
            }
            18 -> {
                val glipHomeActivity: GlipHomeActivity = target as GlipHomeActivity
                glipHomeActivity.requireLogin(
                        "chat_click",
                        ChatClickListener(
                                glipHomeActivity,
                                14
                        )
                )
            }
            19 -> {
                val fragment = target as ShareVideoFragment
                // shareUrl must be non-null or !! throws NullPointerException. The activity is
                // taken before dismiss(), so the share call is made while the fragment is still
                // attached.
                fragment.requireActivity().shareVideoFile(fragment.shareUrl!!, null)
                fragment.dismiss()
            }
            else -> {
                val controller: AnalysisController = target as AnalysisController
                // Clearing analysing is the whole action here; the controller's other state is
                // left as it is.
                controller.analysing = false
            }
        }
    }
}
