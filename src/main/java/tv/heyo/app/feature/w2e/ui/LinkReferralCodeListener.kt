package tv.heyo.app.feature.w2e.ui

import app.rewards.TaskKind
import com.cyderen.base.data.models.w2e.TaskRequestBody
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

/**
 * Applies the referral code entered on the referral link page: the code is sent with the page's
 * job and its first task as a download task, through the page's own W2EViewModel; ReferralLinkCallback
 * shows the answer.
 */
class LinkReferralCodeListener(
    private val activity: W2EReferraLinkActivity
) : EnterReferralCodeDialog.OnReferralApplyListener {
    override fun onApply(value: String) {
        val job = activity.jobData ?: return
        activity.getViewModel<W2EViewModel>().submitTask(
            TaskRequestBody(job.id, job.taskList?.firstOrNull()?.id, TaskKind.DOWNLOAD_TASK.type, false, value),
            true
        ) { sent, error -> app.clicks.ReferralLinkCallback(activity, job.taskList?.firstOrNull()?.id.orEmpty())(sent, error.orEmpty()) }
    }
}
