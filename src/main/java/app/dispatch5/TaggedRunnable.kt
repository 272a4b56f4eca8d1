/*
 * Runs one of several deferred actions chosen by tag, casting first and second to the types that
 * action needs. Tags 9 and 10 submit a task through the owner's view model with a result callback
 * keyed 0 or 1. Tag 11 opens the quiz activity, tag 12 passes an intent to deep-link handling, and
 * every other tag shares a video and closes the share sheet.
 */
package app.dispatch5

import android.content.Context
import android.content.Intent
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import tv.heyo.app.feature.chat.shareVideoFile
import tv.heyo.app.feature.chat.withArgs
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.L2EVideoQuizActivity
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment
import tv.heyo.app.ui.MainActivity
import tv.heyo.app.ui.custom.ShareVideoFragment
import app.rewards.TaskKind
import app.clicks.TaskResultCallback as TaskResultHandler

class TaggedRunnable(val tag: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        val first = this.first
        val second = this.second
        when (tag) {
            // Referral submission fixes the type to the download task kind, answers false and
            // allows payers to refresh; the callback receives the dialog and the code.
            9 -> {
                val self = first as EnterReferralCodeDialog
                val referralCode = second as String
                self.viewModel.submitTask(
                    TaskRequestBody(
                        jobId = self.args.jobId,
                        taskId = self.args.taskId,
                        type = TaskKind.DOWNLOAD_TASK.type,
                        answer = false,
                        referralCode = referralCode
                    ), canRefreshPayers = true,
                    callback = TaskResultHandler(self, referralCode, 0)
                )
            }

            // Video-task submission takes its ids and type from the TaskData itself, answers true
            // and does not refresh payers.
            10 -> {
                val self = first as W2EVideoTaskFragment
                val data = second as TaskData
                self.viewModel.submitTask(
                    TaskRequestBody(
                        jobId = data.jobId,
                        taskId = data.id,
                        type = data.type,
                        answer = true
                    ),
                    canRefreshPayers = false,
                    callback = TaskResultHandler(self, data, 1)
                )
            }

            11 -> {
                val activity = first as Context
                val videoInfo = second as L2EVideoQuizActivity.L2ETaskArgs

                val intent = Intent(activity, L2EVideoQuizActivity::class.java).withArgs(videoInfo)
                activity.startActivity(intent)
            }

            12 -> {
                val activity = first as MainActivity
                val intent = second as Intent
                activity.handleDeepLink(intent)
            }

            else -> {
                // Any tag not matched above lands here, so an unknown tag paired with other
                // argument types fails at these casts.
                val fragment = first as ShareVideoFragment
                val selectedItem = second as ShareVideoFragment.ShareItem
                // shareUrl must already be set or the non-null assertion throws; the fragment is
                // dismissed only after the share call returns.
                fragment.requireActivity().shareVideoFile(fragment.shareUrl!!, null, selectedItem.packageName)
                fragment.dismiss()
            }
        }
    }
}
