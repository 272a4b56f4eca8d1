/*
 * Refreshes the fragment when the payer list changes. It finds the payer matching the fragment's
 * job payerId, then the job with the given id, and updates the fragment's job, header text and the
 * activity's reward title from it. The value is cast unchecked to a list of Payer, and a null list
 * or job list fails on the !! checks.
 */
package app.clicks

import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyderen.base.data.models.w2e.Payer
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.W2EDownloadTaskFragment
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import app.rewards.W2ETaskStore

class PayerObserver(val fragment: W2EDownloadTaskFragment, val jobId: String) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        val payers = value as List<Payer>?
        for (payer in payers!!) {
            if (payer.id == fragment.job.payerId) {
                for (job in payer.jobList!!) {
                    if (job.id == jobId) {
                        fragment.job = job
                        // Claimed tasks show the success text; others show the description, or an
                        // empty string when it is null.
                        if (W2ETaskStore.claimedTasks.contains(fragment.job.id)) {
                            fragment.binding!!.taskHeader.description.text = fragment.job.successText
                        } else {
                            fragment.binding!!.taskHeader.description.text = fragment.job.description ?: ""
                        }
                        val symbol: String = payer.currencyData?.symbol ?: ""
                        // A missing payout counts as zero; for example, amount 50 with symbol
                        // "ABC" gives "50 ABC", and a missing symbol leaves a trailing space.
                        val amount: Long =
                            fragment.job.payout?.amount ?: 0L
                        val winText: String = "${amount} ${symbol}"
                        // The cast throws if the fragment is not attached to a W2ETaskActivity.
                        val taskActivity = fragment.activity as W2ETaskActivity
                        val rewardTitle: TextView = taskActivity.binding.taskLayout.rewardLayout.rewardTitle
                        val rewardFormat =
                            taskActivity.getString(R.string.reward_title)
                        rewardTitle.text = String.format(rewardFormat, winText)
                        // The first matching job ends the search.
                        return
                    }
                }
                // Only the first payer with a matching id is checked; if it lacks the job, this
                // throws without looking at later payers.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
        // Reached when no payer id matches the fragment's payerId.
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }
}
