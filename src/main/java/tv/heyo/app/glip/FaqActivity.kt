/*
 * FAQ screen plus two helpers. onCreate inflates the layout, records a "faq" screen visit, sets
 * the starting activated state of the header views, and gives each view a click listener built
 * from this activity and a numeric code. It then observes the view model's faqs through a listing
 * observer. The companion builds a feedback email intent and logs FAQ category choices to
 * analytics.
 */
package tv.heyo.app.glip

import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.callbacks4.ScreenActionHandler
import app.chat.ui.FeedbackHelper
import app.click.ClickHandler
import app.clicks.DispatchClickListener
import app.clicks.TertiaryClickListener
import app.clicks.ViewClickListener
import app.clicks.ViewClickListener2
import app.faq.FaqViewModel
import app.faq2.FaqAdapter
import app.feed.callbacks.OnClickHandler
import app.feed.callbacks.ViewClickDispatcher
import app.listeners.ListingEventObserver
import app.media3.logException
import app.ui.binding.ChatItemBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqActivity : tv.heyo.app.BaseActivity() {

    internal lateinit var binding: ChatItemBinding
    internal var faqAdapter: FaqAdapter? = null
    internal val viewModel by viewModel<FaqViewModel>()

    companion object {

        const val defaultCode: Int = 0

        // Opens a mail app with recipient, subject and a device-derived body filled in. If
        // building the body throws, only a bare "Feedback: " prefix is sent.
        fun sendFeedbackEmail(activity: FaqActivity) {
            val to = "support@helpdesk.example"
            val reportSubject = "Feedback for Recorder App v" + "3.0.87"
            var feedbackBody: String
            try {
                feedbackBody = FeedbackHelper.buildFeedbackBody(activity)
            } catch (ex: Exception) {
                ex.printStackTrace()
                feedbackBody = "Feedback: "
            }

            // Each part goes through Uri.encode, so spaces, newlines or '&' in the body cannot
            // break the mailto query.
            val mailto = StringBuilder()
            mailto.append("mailto:").append(Uri.encode(to))
            mailto.append("?subject=").append(Uri.encode(reportSubject))
            mailto.append("&body=").append(Uri.encode(feedbackBody))

            // ACTION_SENDTO with a mailto URI matches only apps that handle email. When none is
            // installed, startActivity throws and the error is only logged.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.toString()))
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.logException()
            }
        }

        fun trackFaqCategory(faqCategory: String) {
            // The chosen category is sent under the android_message key of the event's parameters.
            AnalyticsManager.logEventWithCategory(
                "select_faq_category",
                "android_message",
                mapOf("android_message" to faqCategory)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = ChatItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AnalyticsManager.trackScreenVisited("faq")

        binding.run {
            icon.setOnClickListener(ViewClickListener2(this@FaqActivity, 4))
            message.setOnClickListener(OnClickHandler(this@FaqActivity, 6))
            // Only the title starts activated, so it shows as the selected entry; the other four
            // views start inactive.
            title.isActivated = true
            caption.isActivated = false
            timestamp.isActivated = false
            footer.isActivated = false
            username.isActivated = false
            title.setOnClickListener(TertiaryClickListener(this@FaqActivity, 2))
            caption.setOnClickListener(ViewClickListener(this@FaqActivity, 2))
            timestamp.setOnClickListener(ViewClickDispatcher(this@FaqActivity, 4))
            footer.setOnClickListener(ClickHandler(this@FaqActivity, 29))
            username.setOnClickListener(DispatchClickListener(this@FaqActivity, 3))
        }

        // The observer is tied to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        viewModel.faqs.observe(this, ListingEventObserver(10, ScreenActionHandler(this, 20)))
    }
}
