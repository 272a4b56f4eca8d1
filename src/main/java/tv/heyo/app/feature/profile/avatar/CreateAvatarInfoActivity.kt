/*
 * Opens avatar creation: logs "open_avatar_home" with the source extra, the logged-in flag and the
 * balance. It then asks the view model for create info and fills the screen when the LiveData
 * emits. Close finishes the screen, and the media view opens MyAvatarsActivity.
 */
package tv.heyo.app.feature.profile.avatar

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.callbacks3.UiCallback
import app.profile.avatar.AvatarViewModel
import databinding.CreateAvatarInfoActivityBinding as ReplyPreviewBinding
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.UserPrefs
import tv.heyo.app.BaseActivity
import app.media3.applyStatusBarColor
import app.media3.isStreamConfigured

class CreateAvatarInfoActivity : BaseActivity() {
    lateinit var binding: ReplyPreviewBinding
    private val viewModel by viewModel<AvatarViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = ReplyPreviewBinding.inflate(layoutInflater)
        setContentView(
            binding.root
        )
        // Null when the launching intent has no "source" extra, and logged as null.
        val source = intent.getStringExtra("source")
        val loggedIn = isStreamConfigured
        val gcBalance = UserPrefs.getGcBalance()
        AnalyticsManager.logEvent(
            "open_avatar_home",
            mapOf(
                "source" to source,
                "logged_in" to loggedIn,
                "gc_balance" to gcBalance
            )
        )

        // Fetching before observing loses nothing, because LiveData hands its latest value to an
        // observer once the activity is started.
        viewModel.getAvatarCreateInfo()
        viewModel.createAvatarInfoLiveData.observe(this) {
            // Runs on each emission, so the progress bar hides even if the info comes back more
            // than once.
            binding.progressBar.visibility = View.GONE
            // Fills the screen from the info (description, price, image, create button).
            UiCallback(this, 19).invoke(it)
        }

        binding.closeReplyIcon.setOnClickListener {
            finish()
        }
        binding.mediaViewVideoReaction.setOnClickListener {
            startActivity(Intent(this, MyAvatarsActivity::class.java))
        }
    }
}
