package tv.heyo.app.feature.w2e.ui

import app.rewards.TaskKind
import com.cyderen.base.data.models.w2e.TaskRequestBody

/**
 * Applies the referral code entered for the job at [position] of the job list: the code is sent
 * with the job's first task as a download task, and the row is redrawn once the submit returns.
 */
class JobReferralCodeListener(
    private val activity: W2EJobListActivity,
    private val position: Int
) : EnterReferralCodeDialog.OnReferralApplyListener {
    override fun onApply(value: String) {
        val job = activity.adapter.jobs[position]
        activity.viewModel.submitTask(
            TaskRequestBody(job.id, job.taskList?.firstOrNull()?.id, TaskKind.DOWNLOAD_TASK.type, false, value),
            true
        ) { _, _ -> activity.adapter.notifyItemChanged(position) }
    }
}
