/*
 * Serves as a two-argument result callback whose meaning depends on kind. Kind 0 finishes a
 * download task in W2EDownloadTaskFragment, and kind 1 opens a support chat from
 * PlaydappMintWhitelistActivity. Any other value handles a premium purchase restore in
 * BuyPremiumActivity. target and extra are cast to the types each branch expects, while p1 and p2
 * carry the result, so mismatched values throw ClassCastException.
 */
package app.clicks

import android.app.ProgressDialog
import android.util.Log
import android.view.View
import analytics.AnalyticsManager
import app.callbacks7.showToast
import app.dispatch5.TaskActionRunnable
import app.media3.hide
import app.media3.show2
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import com.cyderen.base.data.models.w2e.TaskData
import glip.gg.R
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.w2e.ui.W2EDownloadTaskFragment
import tv.heyo.app.feature.w2e.ui.W2ETaskActivity
import tv.heyo.app.feature.w2e.ui.game.PlaydappMintWhitelistActivity
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.ui.BuyPremiumActivity

class ResultCallback(
    val target: View.OnCreateContextMenuListener,
    val extra: Any?,
    val kind: Int
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {

        when (kind) {
            0 -> {
                val fragment: W2EDownloadTaskFragment = target as W2EDownloadTaskFragment
                val task: TaskData = extra as TaskData
                // p1 is the success flag and p2 the error message; a null p2 fails the String
                // cast.
                val downloaded: Boolean = p1 as Boolean
                val error: String = p2 as String
                fragment.binding!!.progressBar.hide()
                if (downloaded) {
                    task.status = TaskStatus.COMPLETED.type
                    fragment.binding!!.progressBar.hide()
                    val jobId: String = fragment.job.id
                    // Drop this job from the stored list of pending download tasks
                    val taskIds = UserPrefs.w2eDownloadTasks.split(",")
                        .map { it.trim() }
                        .filter { it.isNotEmpty() }
                        .toMutableSet()
                    // For example, a stored value "a, b,,c" with job id b gives the set {a, b, c},
                    // which becomes {a, c} and is written back as "a,c".
                    taskIds.remove(jobId)
                    PrefStore.putValue(
                        taskIds.filter { it.isNotEmpty() }.joinToString(","),
                        "w2e_download_tasks"
                    )
                    // After local state is cleared, the activity advances or finishes, and then
                    // the completed step is logged with the task's source, type and id.
                    W2ETaskStore.removeClaimedTask(fragment.job.id)
                    (fragment.activity as W2ETaskActivity).advanceOrFinish()
                    AnalyticsManager.logEvent(
                        "step_completed",
                        mapOf(
                            "source" to fragment.taskArgs.source,
                            "task_type" to fragment.taskArgs.task.type,
                            "task_id" to fragment.taskArgs.task.id
                        )
                    )
                } else {
                    // On failure, the description is swapped for the error view, which shows p2.
                    fragment.binding!!.errorText.text = error
                    fragment.binding!!.desc.hide()
                    fragment.binding!!.error.show2()
                }
            }
            1 -> {
                val activity: PlaydappMintWhitelistActivity = target as PlaydappMintWhitelistActivity
                val progressDialog: ProgressDialog = extra as ProgressDialog
                val group: Group? = p1 as Group?
                p2 as Boolean
                // If the activity is already finishing, the dialog is left as is and no chat
                // opens.
                if (!activity.isFinishing) {
                    progressDialog.dismiss()
                    // A non-null Group opens its chat; null shows the connection error toast
                    // instead.
                    if (group != null) {
                        IntentLauncher.openMessageList(
                            activity,
                            MessageListActivity.ChatArgs(group, "playdapp_whitelist")
                        )
                    } else {
                        activity.showToast(activity.getString(R.string.error_connecting_support), 0)
                    }
                }
            }
            else -> {
                // In this branch target and extra swap roles: target is the dialog and extra is
                // the activity.
                val progressDialog: ProgressDialog = target as ProgressDialog
                val activity: BuyPremiumActivity = extra as BuyPremiumActivity
                val success: Boolean = p1 as Boolean
                val message: String = p2 as String
                progressDialog.dismiss()
                if (success) {
                    AnalyticsManager.logEvent("restored_premium", null)
                    Log.d("GLIP_IN_APP", "Purchase restored successfully")
                } else {
                    Log.e("GLIP_IN_APP", "Failed to restore purchase: ${message}")
                    // The failure message is passed to TaskActionRunnable, which runs on the
                    // activity's UI thread.
                    activity.runOnUiThread(TaskActionRunnable(7, activity, message))
                }
            }
        }
        // Unit satisfies the function type's Any result in every branch.
        return Unit
    }
}
