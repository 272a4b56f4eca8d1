package app.clicks

import analytics.AnalyticsManager
import app.media3.hide
import app.rewards.TaskStatus
import com.cyderen.base.data.models.w2e.TaskData
import tv.heyo.app.feature.w2e.ui.W2EScratchTaskFragment
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity

class ScratchTaskCallback(val fragment: W2EScratchTaskFragment,
                           val task: TaskData): (Boolean, String?) -> Unit {
    /**
     * Failure only hides the progress bar. The error text is not used.
     */
    override fun invoke(isSuccess: Boolean, error: String?) {
        fragment.binding!!.progressBar.hide()
        if (isSuccess) {
            // The status is updated before advancing. The event logged afterwards reads source,
            // type and id from the fragment's taskArgs rather than from `task`.
            task.status = TaskStatus.COMPLETED.type
            (fragment.activity as W2ETaskActivity).advanceOrFinish()
            AnalyticsManager.logEvent(
                "step_completed",
                mapOf(
                    "source" to fragment.taskArgs.source,
                    "task_type" to fragment.taskArgs.task.type,
                    "task_id" to fragment.taskArgs.task.id
                )
            )
        }
    }
}
