/*
 * Runs one of five click behaviours chosen by kind, casting target, payload and extra to the types
 * that branch expects, so a mismatched combination fails with ClassCastException at the first
 * cast. Kind 0 saves a portrait video once per activity, kind 1 asks for storage permission before
 * a media download, kind 2 plays share feedback and reports a view event, and kind 4 opens the
 * YouTube link menu. Any other kind, 3 included, handles a tap on a job row, using W2ETaskStore's
 * download and claimed sets to decide between recording, claiming and reopening the job.
 */
package app.chat.callbacks

import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.cyderen.base.data.models.Game
import com.cyderen.base.data.models.SocialData
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.TaskData
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import analytics.AnalyticsManager
import app.callbacks7.showFragmentToast
import ui.feedback.ViewFeedback
import app.media3.showShortToast
import app.media4.PermissionHelper
import app.payers.DownloadJobHolder
import app.profile.ui.SocialLinkHelper
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.social.ViewEvent
import app.ui.binding.VideoPlayerBaseBinding
import app.video2.VideoPlayerData
import app.gameselection.OnboardingGameAdapter
import tv.heyo.app.feature.chat.CreatePortraitVideoActivity
import tv.heyo.app.feature.chat.SaveVideoCoroutine
import tv.heyo.app.feature.chat.ViewMediaFragmentV2
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.feature.symero.SymeRoProfileActivity
import tv.heyo.app.glip.ProfileActivity

// Click handler shared by several screens; kind selects the screen and the meaning of the other arguments
class ChatClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
    val extra: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as CreatePortraitVideoActivity
                val playUrl = payload as String
                val trackmap = extra as Map<String, Any>
                // The flag is set before the launch and is not reset here, so repeated taps on the
                // same activity start only one save.
                if (!activity.hasStarted) {
                    activity.hasStarted = true
                    // Saving runs on the IO dispatcher; uncaught failures go to
                    // PortraitErrorHandler.
                    GlobalScope.launch(
                        Dispatchers.IO + PortraitErrorHandler(activity),
                        block = SaveVideoCoroutine(activity, playUrl)
                    )
                    // Analytics is logged only on the tap that starts the save, not on ignored
                    // repeat taps.
                    AnalyticsManager.logEventWithCategory(
                        "glip_convert_portrait_save",
                        "gallery",
                        trackmap
                    )
                }
            }
            1 -> {
                val fragment = target as ViewMediaFragmentV2
                val id = payload as String
                val playUrl = extra as String
                val binding = fragment.binding
                // A download counts as running only when the download button's label shows the
                // downloading string; a null label counts as idle.
                val isDownloading = binding.downloadBtn?.text != null && binding.downloadBtn?.text == fragment.getString(R.string.downloading)
                // While the label reads as downloading, a tap only shows a progress toast, so a
                // second permission request and download are not started.
                if (isDownloading) {
                    fragment.showFragmentToast(fragment.getString(R.string.downloading_progress))
                } else {
                    AnalyticsManager.logEventWithCategory(
                        "glip_download_click",
                        "gallery",
                        mapOf("source" to "view_media", "glip_id" to id)
                    )
                    // The id and play URL go to DownloadPermissionCallback2, which handles the
                    // permission result; nothing else is done here after the request.
                    PermissionHelper.requestPermissions(
                        fragment.requireActivity(),
                        PermissionHelper.storagePermissions,
                        DownloadPermissionCallback2(fragment, id, playUrl)
                    )
                }
            }
            2 -> {
                val holder = target as VideoPlayerBaseBinding
                val player = payload as VideoPlayerView
                val viewData = extra as VideoPlayerData
                val binding = holder
                // Here binding is the passed holder itself; animation and vibration happen even
                // when no event listener is set.
                with(ViewFeedback) { binding.shareButton.playPrimaryTapAnimation() }
                ViewFeedback.vibrate(binding.shareButton)
                // With a null eventListener no event is sent.
                player.eventListener?.onItemChanged(
                    ViewEvent.VideoViewedSixth(
                        viewData.toViewItem(player.isVideoLiked, player.isFollowed)
                    )
                )
            }
            4 -> {
                val activity = target as SymeRoProfileActivity
                val socialData = payload as SocialData
                val anchor = extra as AppCompatTextView
                // The menu is attached to the activity's YouTube button; anchor only supplies the
                // context, and a missing YouTube link becomes an empty string.
                SocialLinkHelper.showSocialMenu(
                    activity.binding.btnAddYoutube as AppCompatTextView,
                    ProfileActivity.SocialPlatform.YOUTUBE,
                    socialData.youtube ?: "",
                    anchor.context
                )
            }
            else -> {
                val holder = target as DownloadJobHolder
                val task = payload as TaskData
                val job = extra as JobData
                val binding = holder.binding
                // Installation is tested by asking the package manager for the package named by
                // task.appInfo.name; only NameNotFoundException maps to false, so a null appInfo
                // or name throws instead.
                val isAppInstalled = try {
                    binding.rootLayout.context.packageManager.getPackageInfo(task.appInfo!!.name!!, 0)
                    true
                } catch (ignored: PackageManager.NameNotFoundException) {
                    false
                }
                // The status comparison ignores case, and a completed job ignores the tap
                // entirely.
                val isCompleted = TaskStatus.COMPLETED.type.equals(job.status, true)
                if (isCompleted) {
                    return
                }
                // The branch runs when the app is not installed, or when the job was already
                // recorded as a download, so a recorded job keeps working after the app is
                // installed.
                if (!isAppInstalled || W2ETaskStore.downloadTasks.contains(job.id)) {
                    // The check keeps the same job id from being added twice.
                    if (!W2ETaskStore.downloadTasks.contains(job.id)) {
                        W2ETaskStore.addDownloadTask(job.id)
                    }
                    // First pass for an uninstalled app: the id is recorded, onCodeApplied gets
                    // the download name, the id is marked claimed and the success text is shown; a
                    // later tap finds it claimed and calls onJobClicked with the row position.
                    if (W2ETaskStore.claimedTasks.contains(job.id)) {
                        holder.actionListener.onJobClicked(job, holder.bindingAdapterPosition)
                    } else {
                        holder.actionListener.onCodeApplied(job.id, task.downloadInfo!!.name!!)
                        W2ETaskStore.addClaimedTask(job.id)
                        binding.descText.setText(job.successText)
                    }
                } else {
                    // Reached only for an installed app whose job was never recorded, so the tap
                    // just shows a toast.
                    binding.rootLayout.context.showShortToast(
                        binding.rootLayout.context.getString(R.string.app_already_installed)
                    )
                }
            }
        }
    }
}
