/*
 * Shows a referral screen for the first task of the job passed in the "args" extra: it logs a
 * click event, renders the payer name, the task title, the colored referral code and up to three
 * numbered description lines, and asynchronously requests a short Firebase dynamic link for the
 * job matching the task's downloadJobId. The link view's text is the shared state: the copy and
 * share buttons read it at click time, so they get the generated link only after the request has
 * succeeded. Both copy actions go through copyReferralCode, which skips empty text.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.show
import glip.gg.R
import glip.gg.databinding.W2eReferralTaskLayoutBinding
import app.callbacks7.showToast
import tv.heyo.app.BaseActivity

class W2EReferEarnActivity: BaseActivity() {

    internal lateinit var binding: W2eReferralTaskLayoutBinding
    private val jobArgsLazy by lazy {
        // Parsed on first access; the non-null assertion throws if the activity was started
        // without an "args" extra.
        intent.getParcelableExtra<W2ETaskActivity.JobArgs>("args")!!
    }

    private var source = ""

    /**
     * Every read in onCreate goes through this accessor, so the extra is parsed once and reused.
     */
    fun getJobArgs() = jobArgsLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = W2eReferralTaskLayoutBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Precondition: the job must carry a non-null, non-empty task list, otherwise this throws
        // (null assertion or index out of range); only the first task is used.
        val task = getJobArgs().job.taskList?.get(0)!!
        AnalyticsManager.logEvent(
            "step_clicked",
            mapOf(
                "source" to getJobArgs().source,
                "task_type" to task.type,
                "task_id" to task.id,
            )
        )
        // A missing referral code becomes an empty string, so the span below covers 0..0 and
        // tapping the code copies nothing.
        val referCode = task.referralCode.orEmpty()
        binding.title.text = getJobArgs().payer.name
        binding.desc.text = task.title
        binding.referralCode.text = SpannableStringBuilder().apply {
            val code = SpannableString(referCode)
            // The color span covers only the code itself, appended after the label and separator,
            // so the label text keeps its default color.
            code.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@W2EReferEarnActivity, R.color.accent_main)),
                0,
                referCode.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(getString(R.string.referral_code))
            append(" :  ")
            append(code)
        }
        // The link job is looked up by the task's downloadJobId; if none matches, no link is
        // requested and the link view keeps whatever text it already has.
        val job= getJobArgs().payer.jobList?.find { it.id == task.downloadJobId.orEmpty() }
        if (job != null) {
            binding.progressBar.show()
            // Short dynamic link pointing to the referral page, falling back to the store listing
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://app.example/w2e/refer?code=$referCode&payerId=${job.payerId}&jobId=${job.id}"))
                .setDomainUriPrefix("https://links.example")
                .setAndroidParameters(
                    DynamicLink.AndroidParameters.Builder()
                        .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"))
                        .setMinimumVersion(123)
                        .build()
                )
                .setSocialMetaTagParameters(
                    DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(job.title.orEmpty())
                        .setDescription(job.description.orEmpty())
                        .build()
                )
                .buildShortDynamicLink()
                .addOnSuccessListener(this) { shortLink ->
                    binding.progressBar.hide()
                    // A success without a short link sets null text, which later reads back as an
                    // empty string and makes the copy action do nothing.
                    binding.link.text = shortLink.shortLink?.toString()
                }
                .addOnFailureListener(this) {
                    // On failure only the spinner is hidden; the link text is left unchanged.
                    binding.progressBar.hide()
                }
        }
        val currencyData = getJobArgs().payer.currencyData
        if (currencyData != null) {
            val logo = currencyData.logo
            if (logo != null) {
                // The logo is shown only when both currencyData and its logo are present;
                // otherwise the logo view is left untouched.
                Glide.with(binding.root.context)
                    .load(logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.logo)
            }
        }
        binding.referralCode.setOnClickListener {
            copyReferralCode(referCode, getString(R.string.referral_code))
        }
        binding.copyLink.setOnClickListener {
            // Reads the view text at click time rather than a captured value, so it picks up the
            // link once the async request has filled it in.
            copyReferralCode(binding.link.text.toString(), "link")
        }
        binding.share.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, binding.link.text.toString())
            }
            // The chooser is given a null title.
            startActivity(Intent.createChooser(shareIntent, null))
        }
        // Only the first three description entries are shown, numbered 1 to 3; with two entries,
        // for example, text1 and text2 are set and text3 keeps its layout text.
        val descLen = task.description?.size ?: 0
        if (descLen > 0) {
            binding.text1.text =
                buildDescriptionText("1", task.description?.get(0).orEmpty())
        }
        if (descLen > 1) {
            binding.text2.text =
                buildDescriptionText("2", task.description?.get(1).orEmpty())
        }
        if (descLen > 2) {
            binding.text3.text =
                buildDescriptionText("3", task.description?.get(2).orEmpty())
        }

        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    /**
     * Prefixes the text with a colored index and three spaces, e.g. ("2", "Install") gives "2
     * Install" with only the "2" tinted.
     */
    fun buildDescriptionText(index: String, text: String) =
        SpannableStringBuilder().apply {
            val str = SpannableString(index)
            str.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@W2EReferEarnActivity, R.color.text_input)),
                0,
                index.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(str)
            append("   ")
            append(text)
        }

    /**
     * The second argument serves as a label: it is put into the clip label ("referral link" for
     * the link) and passed as the format argument of the toast string.
     */
    fun copyReferralCode(referralCode: String, currency: String) {
        // Empty input is ignored with no clipboard change and no toast.
        if (referralCode.isNotEmpty()) {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData
                .newPlainText("referral $currency", referralCode)
            clipboard.setPrimaryClip(clip)
            showToast(
                this,
                getString(
                    R.string.referral_code_copied_clipboard,
                    currency
                ),
                Toast.LENGTH_SHORT
            )
        }
    }
}
