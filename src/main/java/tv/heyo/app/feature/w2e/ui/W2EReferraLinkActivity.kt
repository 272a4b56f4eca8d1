/*
 * Opens a referral link passed as the "link" extra and resolves which payer and job it names. It
 * asks the view model to load payers and, on each emission of the payers data, matches the link's
 * payerId and jobId query parameters against that list. When a first task is found, it attaches
 * click handlers for the download box and the referral-code entry.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.os.Bundle
import com.cyderen.base.data.models.w2e.JobData
import com.cyderen.base.data.models.w2e.Payer
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.show
import glip.gg.R
import glip.gg.databinding.W2eReferralLinkActivityBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

class W2EReferraLinkActivity : BaseActivity() {

    internal lateinit var binding: W2eReferralLinkActivityBinding
    private val viewModel: W2EViewModel by viewModel()

    /**
     * Filled in by the payers observer; both stay null until a matching payer and job are found.
     */
    internal var payer : Payer? = null
    internal var jobData : JobData?  = null

    private var link = ""

    private var initialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = W2eReferralLinkActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        link = intent.getStringExtra("link").orEmpty()

        binding.downloadBox.content.hide()
        binding.progressBar.show()
        viewModel.initPayers("", "")

        // Runs on every emission, so the lookup and the handlers are redone each time the payers
        // list changes.
        viewModel.payers.observe(this) {
            binding.progressBar.hide()
            // The content is shown before the lookup, so it stays visible even when nothing
            // matches and no handlers get attached.
            binding.downloadBox.content.show()
            // The link names its payer and job (payerId, jobId); the job's download task is what the page offers.
            val uri = android.net.Uri.parse(link)
            payer = it?.find { p -> p.id == uri.getQueryParameter("payerId") }
            jobData = payer?.jobList?.find { j -> j.id == uri.getQueryParameter("jobId") }
            // Returns early if the payer, the job, its task list or its first task is missing,
            // which leaves the earlier click handlers in place.
            val task = jobData?.taskList?.firstOrNull() ?: return@observe
            binding.downloadBox.content.setOnClickListener(app.feed.ViewClickHandler(3, this, task))
            binding.referralCard.enterReferralCodeText.setOnClickListener(app.chat.callbacks.ClickActionListener2(4, this, task.id))
        }

        //analytics
        AnalyticsManager.logEvent("open_referral_link", null)

    }

}
