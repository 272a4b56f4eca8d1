/*
 * Handles clicks for many unrelated screens, choosing the action by kind and casting target to the
 * one class that branch expects. Most branches only call into the target: they clear a post
 * attachment, switch tabs or filters, log analytics, dismiss dialogs or open other activities.
 * Kind 3 instead hands upload arguments to YoutubeUploadManager and starts the upload in
 * GlobalScope, so the upload is not tied to the activity's lifetime.
 */
package app.feed.callbacks

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import analytics.AnalyticsManager

import ui.feedback.ViewFeedback.vibrate
import app.media3.hide
import app.media3.show
import app.report.IssueType
import app.youtube.YoutubeUploadErrorHandler

import glip.gg.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.glipping.ScanActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity
import tv.heyo.app.feature.socialfeed.CreatePostActivity
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.P2EHomeFragment
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment
import tv.heyo.app.feature.youtube.startUploadCoroutine
import tv.heyo.app.feature.youtube.YoutubeUploadManager
import tv.heyo.app.feature.youtube.YoutubeVideoUploadActivity
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.GCBalanceDialogFragment
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.glip.GlipHomeActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.common.CreatorLandingFragment
import tv.heyo.app.ui.custom.ShareVideoFragment
import tv.heyo.app.ui.custom.VideoOptionsFragment
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerBottomSheet
import tv.heyo.app.ui.feed.FeedFragment
import tv.heyo.app.ui.valrolin.ValroLinFragment
import tv.heyo.app.wallet.WalletConnectActivity

/**
 * Click listener shared by several screens; [kind] selects which screen's action runs on [target].
 */
class ViewClickDispatcher(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Undoes ActionDispatcher kind 0: it drops the pending attachment, hides the
                // preview and resets the add icon tint.
                val activity = target as CreatePostActivity
                activity.pendingAttachment = null
                activity.binding.attachmentContainer.hide()
                activity.binding.addIcon.setColorFilter(Color.parseColor("#616685"))
            }
            1 -> {
                val fragment = target as P2EHomeFragment
                AnalyticsManager.logEvent(
                    "prize_pool_tab_click",
                    mapOf(
                        "leaderboard_id" to fragment.leaderboardId,
                        "source" to "crypto_home"
                    )
                )
                fragment.showPrizePoolTab()
            }
            2 -> {
                val fragment = target as W2EMcqTaskFragment
                // binding!! throws if the fragment's view binding has been cleared. The button is
                // hidden before its text is set to the task's success text, and then the quiz
                // pager jumps to the task's video position.
                fragment.binding!!.completeBtn.hide()
                fragment.binding!!.completeBtn.text = fragment.args.task.successText
                (fragment.activity as L2EVideoQuizActivity).binding.viewpager.currentItem = fragment.args.task.videoPos
            }
            3 -> {
                val activity = target as YoutubeVideoUploadActivity
                view!!.vibrate()
                // The current value of uploadArgs is read once, and that same object goes to both
                // the manager and the coroutine.
                val uploadArgs = activity.uploadArgs.value
                YoutubeUploadManager.uploadArgs = uploadArgs
                // The status is set to DOWNLOADING_VIDEO before the launch, so it already reflects
                // the upload when the coroutine starts.
                YoutubeUploadManager.setStatus(YoutubeUploadManager.UploadStatus.DOWNLOADING_VIDEO)
                // GlobalScope keeps the upload running after the activity finishes, and
                // YoutubeUploadErrorHandler is added to the IO context.
                GlobalScope.launch(
                    Dispatchers.IO + YoutubeUploadErrorHandler(),
                    block = { startUploadCoroutine(uploadArgs) }
                )
            }
            4 -> {
                val activity = target as FaqActivity
                // Works like a tab: tapping the category that is already active does nothing.
                // Otherwise only timestamp becomes activated and the list is filtered to SOUND.
                if (!activity.binding.timestamp.isActivated) {
                    activity.viewModel.filterFaqs(IssueType.SOUND)
                    FaqActivity.trackFaqCategory("SOUND")
                    activity.binding.title.isActivated = false
                    activity.binding.caption.isActivated = false
                    activity.binding.timestamp.isActivated = true
                    activity.binding.footer.isActivated = false
                    activity.binding.username.isActivated = false
                }
            }
            5 -> {
                val fragment = target as GCBalanceDialogFragment
                // requireActivity throws if the dialog is detached; the buy dialog opens before
                // this dialog is dismissed.
                IntentLauncher.showGcBuyDialog(
                    fragment.requireActivity() as AppCompatActivity,
                    GCBuyDialogFragment.GcBuyArgs(null, "gc_info_dialog", "gc")
                )
                fragment.dismiss()
            }
            6 -> {
                val context = target as GlipHomeActivity
                context.startActivity(
                    Intent(
                        context,
                        LeaderboardListingActivity::class.java
                    )
                )
            }
            8 -> {
                val fragment = target as ShareVideoFragment
                fragment.dismiss()

            }
            10 -> {
                val fragment = target as MusicExplorerBottomSheet
                fragment.dismissSheet()
            }
            11 -> {
                val fragment = target as FeedFragment
                fragment.loadPopularFeed()
            }
            12 -> {
                val fragment = target as ValroLinFragment
                fragment.type = "comments"
                fragment.updateTabColors()
                fragment.addInteractionFragment()
            }
            else -> {
                // Kinds without their own branch, including 7 and 9, land here and so need a
                // WalletConnectActivity target; the scan result comes back with request code 1000.
                val activity = target as WalletConnectActivity
                activity.startActivityForResult(Intent(activity, ScanActivity::class.java), 1000)
            }
        }
    }
}
