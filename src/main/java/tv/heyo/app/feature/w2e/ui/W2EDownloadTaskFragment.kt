/*
 * Shows one download-type earn task. If the task's app is missing it shows the job card, which
 * opens a store page and offers referral-code entry; if the app is installed it claims the task
 * behind a wallet step. onViewCreated reads the job from the fragment arguments, draws the
 * currency logo and the thumbnail, and logs a step_clicked event. It then calls refreshState,
 * which asks the package manager which of the two cases applies. refreshState reads job, binding
 * and requireContext, so it must run only after onViewCreated has set job and while the view is
 * attached.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager as Analytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.listeners.ViewClickListener
import app.media3.openUrlInBrowser
import app.tasks4.MultiTaskRunnable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyderen.base.data.models.w2e.JobData
import databinding.W2eDownloadErrorViewBinding
import events.EventBus
import app.media3.dpToPx
import app.media3.hide
import app.media3.show
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.rewards.TaskStatus
import app.rewards.W2ETaskStore
import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

class W2EDownloadTaskFragment : BaseFragment() {

    internal var binding: W2eDownloadErrorViewBinding? = null
    /**
     * The arguments are parsed once, on first access, and reused; the !! makes any access fail at
     * once if the fragment was opened without TaskArgs.
     */
    internal val taskArgs by lazy {
        getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!
    }

    internal val viewModel: W2EViewModel by activityViewModel()

    /**
     * Assigned in onViewCreated before refreshState runs; reading it earlier, including from
     * openInGooglePlay, throws UninitializedPropertyAccessException.
     */
    internal lateinit var job: JobData

    /** Opens the app's store page and remembers the job as a download to check on return. */
    private fun openInGooglePlay(context: Context, packageName: String?) {
        W2ETaskStore.addDownloadTask(job.id)
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // Used when no activity handles the market: scheme; a null packageName turns into the
            // text "null" in both URLs through string templates.
            openUrlInBrowser(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    internal fun refreshState() {

        val taskData = taskArgs.task

        //if app is not installed show download view
        val downloadInfo = taskData.appInfo!!

        val context = requireContext()

        val packageManager = context.packageManager

        // With flags 0 this only checks that the package exists: a missing package throws
        // NameNotFoundException, while a null name fails on the !! and is not caught here.
        val isInstalled = try {
            packageManager.getPackageInfo(downloadInfo.name!!,0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if(!isInstalled){
            binding!!.error.show()
            binding!!.jobView.content.show()
            binding!!.progressBar.hide()
            binding!!.jobView.titleText.text = job.title
            binding!!.jobView.descText.text = job.description
            // This runs on every refresh that finds the app missing, so the claim record is
            // cleared and event 30 is posted with the list position each time; position must be
            // non-null.
            W2ETaskStore.removeClaimedTask(job.id)

            EventBus.post(30,taskArgs.position!!)
            binding!!.jobView.content.setOnClickListener {
                openInGooglePlay(context, downloadInfo.name)
            }

            // A null or blank code keeps the referral label clickable; any other value marks it
            // selected and removes its click handler, so the code cannot be entered twice.
            if(!taskData.appliedReferralCode.isNullOrBlank()) {
                binding!!.jobView.enterReferralCodeText.text =
                    binding!!.root.context.getString(R.string.referral_code_applied)
                binding!!.jobView.enterReferralCodeText.setOnClickListener(null)
                binding!!.jobView.enterReferralCodeText.isSelected = true
            }
            else {
                binding!!.jobView.enterReferralCodeText.isSelected = false
                // The dialog's listener re-runs the state check once the code is applied, so the
                // referral label is derived again from taskArgs.task (ViewClickListener kind 12).
                binding!!.jobView.enterReferralCodeText.setOnClickListener(ViewClickListener(12, this, taskData))
            }

        }
        else{
            binding!!.error.hide()
            binding!!.progressBar.hide()

            val task = taskArgs.task

            // claim the task unless it is already completed
            if(!taskArgs.task.status.equals(TaskStatus.COMPLETED.type, true)){
                binding!!.progressBar.show()

                // The claim runs only inside the wallet callback, using the address that callback
                // supplies.
                // The task is submitted as done once a wallet is connected (MultiTaskRunnable kind 2).
                W2ETaskStore.runWithWallet(requireActivity(),
                    "w2e_download_task", MultiTaskRunnable(2, this, task))

            }

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = W2eDownloadErrorViewBinding.inflate(layoutInflater,container,false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The card stays hidden unless refreshState finds the app missing, so an installed app
        // never shows it.
        binding!!.jobView.content.hide()

        this.job = taskArgs.jobData!!

        val currencyData = taskArgs.currencyData

        if(currencyData != null){
            val logo = currencyData.logo
            if(logo != null){
                Glide.with(binding!!.root.context)
                    .load(logo)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(binding!!.jobView.logoImage)
            }

        }

        // CenterCrop runs before RoundedCorners, so the 10dp radius, converted to pixels, rounds
        // the cropped image's corners.
        Glide.with(binding!!.root.context)
            .load(job.image)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .transform(CenterCrop(), RoundedCorners(10.dpToPx()))
            .into(binding!!.jobView.thumbnailImage)

        val source = taskArgs.source

        val taskType = taskArgs.task.type

        val taskId = taskArgs.task.id

        Analytics.logEvent(
            "step_clicked",
            mapOf(
                "source" to source,
                "task_type" to taskType,
                "task_id" to taskId
            )
        )

        binding!!.ivBack.setOnClickListener {
            findNavController().popBackStack()
        }

        refreshState()
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
