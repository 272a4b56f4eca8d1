/*
 * Opens the task screen for one job from the job list, logging a job_click event tagged with the
 * job_list source before it launches. The payer, job and list position are fixed at construction,
 * so running it again opens the same task and logs the event again.
 */
package app.clicks

import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer
import tv.heyo.app.feature.w2e.ui.W2EJobListActivity
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.glip.IntentLauncher

class JobOpenRunnable(
    private val job: JobData,
    private val activity: W2EJobListActivity,
    private val payer: Payer,
    private val position: Int
) : Runnable {
    override fun run() {
        AnalyticsManager.logEvent(
            "job_click",
            mapOf(
                "source" to "job_list",
                "job_type" to job.jobType,
                "job_id" to job.id
            )
        )
        IntentLauncher.openW2ETask(
            activity, W2ETaskActivity.JobArgs(
                payer,
                job,
                "job_list",
                position
            )
        )
    }
}
