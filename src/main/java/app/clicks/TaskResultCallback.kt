/*
 * Handles the result of two requests, chosen by action. Action 0 handles a referral code applied
 * from EnterReferralCodeDialog. Any other value handles a completed W2EVideoTaskFragment task. In
 * both cases the progress bar is hidden first, and a success then updates the screen.
 */
package app.clicks

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.media3.hide
import app.media3.show
import app.rewards.TaskStatus
import analytics.AnalyticsManager
import com.cyderen.base.data.models.w2e.TaskData
import glip.gg.R
import tv.heyo.app.feature.w2e.ui.EnterReferralCodeDialog
import tv.heyo.app.feature.w2e.ui.W2EVideoTaskFragment

class TaskResultCallback(
    private val fragment: Fragment,
    private val data: Any,
    private val action: Int
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, error: String?) {
        when (action) {
            // The casts require the fragment to be an EnterReferralCodeDialog and data to be the
            // code String. Any other pairing throws ClassCastException.
            0 -> {
                // result of applying a referral code
                val dialog = fragment as EnterReferralCodeDialog
                val code = data as String

                dialog.binding!!.progressBar.hide()

                if (success) {
                    // The dialog is dismissed even when no listener is set.
                    dialog.listener?.onApply(code)
                    dialog.dismiss()
                } else {
                    // A null error leaves the error view shown with empty text.
                    dialog.binding!!.error.text = error
                    dialog.binding!!.error.show()
                }
            }
            else -> {
                // For this branch, data must be the TaskData and the fragment a
                // W2EVideoTaskFragment. A failure here shows no message; it only hides the
                // progress bar.
                val videoFragment = fragment as W2EVideoTaskFragment
                val task = data as TaskData

                videoFragment.binding!!.progressBar.hide()

                if (success) {
                    task.status = TaskStatus.COMPLETED.type
                    videoFragment.binding!!.completeButton.also { it.isSelected = true }

                    // The seek bar is revealed only when both the player view and its seek_bar
                    // child exist.
                    videoFragment.playerView?.let { playerView ->
                        playerView.findViewById<LinearLayout>(R.id.seek_bar)
                            ?.let { it.visibility = View.VISIBLE }
                    }
                    // add the analytics
                    AnalyticsManager.logEvent("step_completed", mapOf(
                        "source" to videoFragment.taskArgs.source,"task_type" to videoFragment.taskArgs.task.type, "task_id" to videoFragment.taskArgs.task.id))
                }
            }
        }
    }
}
