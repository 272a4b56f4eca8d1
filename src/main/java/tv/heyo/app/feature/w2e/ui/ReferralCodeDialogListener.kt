package tv.heyo.app.feature.w2e.ui

import app.rewards.TaskKind
import com.cyderen.base.data.models.w2e.TaskRequestBody

/**
 * Applies the referral code entered on the download task page: the code is sent for the page's
 * task under [jobId], and once the server accepts it the task carries the code, so the page's
 * referral label reads as applied.
 */
class ReferralCodeDialogListener(
    private val fragment: W2EDownloadTaskFragment,
    private val jobId: String
) : EnterReferralCodeDialog.OnReferralApplyListener {
    override fun onApply(value: String) {
        val task = fragment.taskArgs.task
        fragment.viewModel.submitTask(
            TaskRequestBody(jobId, task.id, TaskKind.DOWNLOAD_TASK.type, false, value),
            true
        ) { success, _ ->
            if (success) {
                task.appliedReferralCode = value
                if (fragment.binding != null) fragment.refreshState()
            }
        }
    }
}
