/*
 * Handles a tap on a job's action button on the home screen, moving the job through a
 * download-then-claim flow that is tracked in the shared W2ETaskStore sets. On the first tap, an
 * incomplete job opens its download link and is added to both the download set and the claimed
 * set. On a later tap, the job asks for login and then claims the reward. A completed job instead
 * checks for usage access and shows the consent dialog when access is missing.
 */
package app.clicks

import android.content.pm.PackageManager
import android.view.View
import analytics.AnalyticsManager
import app.media3.openUrlInBrowser
import app.media3.showShortToast
import app.media4.PermissionHelper
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import app.ui.binding.ChatBubbleBinding as JobActionBinding
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer
import com.cyderen.base.data.models.w2e.TaskData
import glip.gg.R
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.w2e.ui.W2EHomeFragmentV2

class JobClickListener(
    private val fragment: W2EHomeFragmentV2,
    private val task: TaskData,
    private val job: JobData,
    private val payer: Payer,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = fragment.binding!!.root.context
        val appPackage = task.appInfo!!.name!!
        // The app counts as installed when the package manager knows its package
        val installed = try {
            context.packageManager.getPackageInfo(appPackage, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        // The status comparison ignores case, so "completed" and "COMPLETED" both count as done.
        if (!TaskStatus.COMPLETED.type.equals(job.status, true)) {
            // An app that is already installed, but that this flow never sent the user to
            // download, is refused with a toast, so no link opens and no claim starts.
            if (installed && !W2ETaskStore.downloadTasks.contains(job.id)) {
                fragment.binding!!.root.context.showShortToast(fragment.getString(R.string.app_already_installed)
                )
            } else {
                if (!W2ETaskStore.downloadTasks.contains(job.id)) {
                    W2ETaskStore.addDownloadTask(job.id)
                }
                // Membership in the claimed set means the download link was already opened: the
                // first tap takes this branch and the next tap claims.
                if (!W2ETaskStore.claimedTasks.contains(job.id)) {
                    val downloadUrl = task.downloadInfo!!.name!!
                    AnalyticsManager.logEvent(
                        "open_download_web_link",
                        mapOf("source" to "crypto_home", "job_id" to job.id)
                    )
                    openUrlInBrowser(fragment.requireContext(), downloadUrl)
                    W2ETaskStore.addClaimedTask(job.id)
                    (fragment.binding!!.image as JobActionBinding).apply {
                        button.isSelected = true
                        button.isEnabled = true
                        button.text = job.successText
                    }
                } else {
                    AnalyticsManager.logEvent(
                        "job_click",
                        mapOf(
                            "source" to "crypto_home",
                            "job_type" to job.jobType,
                            "job_id" to job.id
                        )
                    )
                    fragment.requireLoginFromFragment("claim_reward") {
                        fragment.claimReward(payer, job)
                    }
                }
            }
        } else if (!PermissionHelper.isUsageAccessGranted(fragment.requireActivity())) {
            fragment.showUsageConsentDialog()
        }
    }
}
