/*
 * Refreshes a job's action button each time an observed value changes, reading the claimed state
 * from W2ETaskStore rather than from the emitted value.
 */
package app.clicks

import androidx.lifecycle.Observer
import app.rewards.W2ETaskStore
import app.ui.binding.ChatBubbleBinding as JobActionBinding
import com.cyderen.base.data.models.w2e.JobData
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2

class JobStatusObserver(
    private val skipUpdate: Boolean,
    private val job: JobData,
    private val fragment: W2EHomeFragmentV2,
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        // A null emission, or an observer built with skipUpdate set, leaves the button untouched;
        // the emitted value's content is never read.
        if (it != null && !skipUpdate) {
            (fragment.binding!!.image as JobActionBinding).apply {
                if (W2ETaskStore.claimedTasks.contains(job.id)) {
                    button.isSelected = true
                    button.isEnabled = true
                    button.text = job.successText
                } else {
                    button.isSelected = false
                    button.isEnabled = true
                    // A job that is not claimed shows its description, or an empty label when the
                    // description is null.
                    button.text = job.description.orEmpty()
                }
            }
        }
    }
}
