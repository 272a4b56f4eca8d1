/*
 * A two-argument callback that chooses its behaviour by id and casts two captured objects and two
 * incoming values in each branch. Id 0 handles the support-chat lookup from the FAQ screen. Any
 * other id records the outcome of a task submission tied to an upload, then drops that upload's
 * pending task request.
 */
package app.selvedex.ui

import android.app.ProgressDialog
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.TaskRequestBody
import app.callbacks7.showToast
import glip.gg.R
import net.gotev.uploadservice.data.UploadInfo
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.FaqActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.publish.PublishViewModel
import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore

class DualActivityCallback(val id: Int, private val i0: Any?, private val i1: Any?)
    : (Any?, Any?) -> Any {
    override fun invoke(p0: Any?, p1: Any?) : Any {
        when (id) {
            0 -> {
                val activity = i0 as FaqActivity
                val progress = i1 as ProgressDialog
                // Only the group is used, but p1 must still be a non-null Boolean, or the cast
                // throws.
                val group = p0 as Group?
                val isFaq = p1 as Boolean
                // If the activity is finishing, this returns without dismissing the progress
                // dialog or navigating.
                if (activity.isFinishing)
                    return Unit

                progress.dismiss()

                if (group != null) {
                    IntentLauncher.openMessageList(activity,
                        MessageListActivity.ChatArgs(group, "faq")
                    )
                } else {
                    activity.showToast(activity.getString(R.string.error_connecting_support), 0)
                }
            }

            else -> {
                val taskRequest = i0 as TaskRequestBody
                val uploadInfo = i1 as UploadInfo
                val isSuccessful = p0 as Boolean
                // The error must be non-null even on success, because the cast to String rejects
                // null.
                val error = p1 as String
                if (isSuccessful) {
                    AnalyticsManager.logEvent(
                        "step_completed", mapOf(
                            "source" to "crypto_home",
                            "task_type" to taskRequest.type, "task_id" to taskRequest.taskId
                        )
                    )
                } else {
                    AnalyticsManager.logEvent(
                        "task_submit_error", mapOf(
                            "task_type" to taskRequest.type,
                            "task_id" to taskRequest.taskId, "error_type" to error
                        )
                    )
                    // On failure the clip is marked as errored and logged under its upload id.
                    LocalGlipStore.markClipError(uploadInfo.uploadId)
                    GlipLogger.writeLog(
                        "submit task api validation failed", uploadInfo.uploadId
                    )
                }
                // Runs on success and on failure, so no pending request is left behind for this
                // upload.
                PublishViewModel.pendingTaskRequests.remove(uploadInfo.uploadId)
            }
        }
        return Unit
    }
}
