/*
 * Receives the result of submitting an MCQ task. On success it marks the task completed, shows the
 * complete button wired to PrimaryClickListener and logs a step_completed event. On failure it
 * shows the error text as a short toast.
 */
package app.clicks

import android.widget.Toast
import app.media3.hide
import app.media3.show
import app.rewards.TaskStatus
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.TaskData
import tv.heyo.app.feature.w2e.ui.W2EMcqTaskFragment

class McqResultCallback(private val fragment: W2EMcqTaskFragment, private val task: TaskData) : (Boolean, String) -> Unit {
    override fun invoke(isSuccess: Boolean, error: String) {
        // The progress bar is hidden for both outcomes. A failure shows the error.
        fragment.binding!!.progressBar.hide()

        if (isSuccess) {
            // The status is written onto the TaskData instance passed in, so any holder of that
            // same object sees it as completed.
            task.status = TaskStatus.COMPLETED.type
            fragment.binding!!.completeBtn.show()
            fragment.binding!!.completeBtn.setOnClickListener(PrimaryClickListener( fragment,0))

            // add analytics
            AnalyticsManager.logEvent("step_completed", mapOf(
                "source" to fragment.args.source,"task_type" to fragment.args.task.type, "task_id" to fragment.args.task.id))
        } else {
            Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
        }
    }
}
