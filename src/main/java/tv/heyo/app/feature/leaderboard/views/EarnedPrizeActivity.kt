/*
 * Shows the prizes a user has earned: it may first play a video through the Kohii player engine,
 * then shows a ViewPager of prize pages, sets the next button's label from the lootbox, and offers
 * an image share that claims a share reward. onCreate reads prizeArgs and either sets up the video
 * or goes straight to showPrizePager. A single prize, or reaching the last page, triggers
 * updateLootboxLabel and may show the share button. Once the share image is downloaded,
 * onShareImageDownloaded sets shareUri and launches the share intent. kohii is set only in the
 * video path, so each release first checks that it is initialized.
 */
package tv.heyo.app.feature.leaderboard.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import analytics.AnalyticsManager
import app.media4.UiUtils
import databinding.EarnedPrizeBinding
import app.callbacks7.observeOnce
import app.callbacks7.showToast
import glip.gg.R
import kohii.v1.media.MediaItem
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import kohii.v1.exoplayer.Kohii as PlaybackEngine
import app.callbacks3.ServiceLocator
import app.fenvero.DispatchLambda
import app.leaderboard.prizes.claimShareGc
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.leaderboard.prizes.PrizesViewModel
import app.leaderboard.ui.EarnedPrizePlayerListener
import app.click2.ClickHandler2
import tv.heyo.app.BaseActivity
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.data.model.lootbox.MyPrize
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.leaderboard.model.LootboxPrizesResponse
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.logException
import app.media3.show

class EarnedPrizeActivity : BaseActivity() {

    companion object {
        const val INDEX_START = 0
    }

    /**
     * lootbox is a var because updateLootboxLabel can replace a zero-coin daily wheel with one
     * fetched from the home page.
     */
    @Parcelize
    data class PrizeArgs(
        val data: LootboxPrizesResponse,
        var lootbox: Lootbox?,
        val videoUri: String?,
        val source: String,
    ) : Parcelable

    /**
     * Builds one EarnedPrizeItemFragment per prize, passing the MyPrize at that position as the
     * fragment's arguments.
     */
    class PrizeAdapter(private val prizes: List<MyPrize>, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int {
            return prizes.size
        }

        override fun getItem(position: Int): Fragment {
            val fragment = EarnedPrizeItemFragment()
            fragment.setFragmentArgs(prizes[position])
            return fragment
        }
    }

    /**
     * Read on first use, which is early in onCreate; the cast throws if DispatchLambda(this, 3)
     * returns anything other than PrizeArgs.
     */
    internal val prizeArgs: PrizeArgs by lazy {
        DispatchLambda(this, 3).invoke() as PrizeArgs
    }

    internal lateinit var binding: EarnedPrizeBinding

    /**
     * Sent as EXTRA_STREAM; it stays null until onShareImageDownloaded sets it.
     */
    private var shareUri: Uri? = null

    /**
     * Set only when claimShareGc reports success, so a failed claim is tried again on the next
     * share.
     */
    private var shareSent = false

    /** The downloaded share image (ClickDispatcher2 kind 12): shared as shareUri. */
    internal var shareImageFile: Uri? = null

    internal fun shareImage() = shareToWhatsApp()

    /**
     * runOnUiThread lets the download result arrive on any thread before views are touched and the
     * intent is started.
     */
    internal fun onShareImageDownloaded(uri: Uri?) = runOnUiThread {
        shareImageFile = uri
        shareUri = uri
        shareImage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window = window)

        binding = EarnedPrizeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Keeps one prize page on each side of the current page alive.
        binding.viewpager.offscreenPageLimit = 1

        // The video path runs only for a non-null, non-empty videoUri; otherwise kohii is never
        // assigned.
        if (prizeArgs.videoUri?.isNotEmpty() == true) {
            kohii = ServiceLocator.getComponent(this)
            // Register this activity and its content view with the player engine
            kohii.register(this)
                .addBucket(binding.content)

            binding.playerViewComment.setResizeSuppressed(true)

            val videoUri = prizeArgs.videoUri!!
            // For example, source "home" with uri "v.mp4" gives the tag "PAGE::home::v.mp4".
            val tag = "PAGE::${prizeArgs.source}::$videoUri"
            try {
                // Configure the playback and bind it to the player view; the prize pager shows
                // once the video has played (EarnedPrizePlayerListener).
                val binder = kohii.setUp(MediaItem(videoUri.toUri(), null, null)) {
                    this.tag = tag
                    // 0 is ExoPlayer's no-repeat mode, so the video plays once and does not loop.
                    repeatMode = 0
                    preload = true
                }
                binder.bind(binding.playerViewComment) {
                    binding.progressBar.hide()
                    binding.playerViewComment.player?.addListener(EarnedPrizePlayerListener(this))
                }
            } catch (e: Exception) {
                logException(e)
                binding.progressBar.hide()
                showPrizePager()
                showToast(this, getString(R.string.error_playing_video), 0)
                AnalyticsManager.logEvent(
                    "video_playback_error",
                    mapOf("source" to "claimed_prize_screen")
                )
            }
        } else {
            showPrizePager()
        }

        // With one prize, onPageSelected never fires for the last page, so the label and share
        // button are set up here.
        if (prizeArgs.data.prizes!!.size == 1) {
            updateLootboxLabel()
            if (prizeArgs.data.shareReward != null) {
                binding.shareGc.text =
                    "+${prizeArgs.data.shareReward!!.balance}BTX"
                binding.shareBtn.show()
            }
        }

        binding.nextBtnContainer.setOnClickListener {
            // Detaches the player right away rather than waiting for onDestroy.
            releaseKohii()
            finish()
        }

        binding.shareBtn.setOnClickListener(app.clicks2.ClickDispatcher2(this, 12))
        binding.downloadBtx.setOnClickListener(ClickHandler2(this, 17))
        binding.cross.setOnClickListener {
            finish()
        }

        val callback = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                // For example, with 3 prizes the label and share button are set up when index 2 is
                // selected.
                if (position == prizeArgs.data.prizes!!.size - 1) {
                    updateLootboxLabel()
                    if (prizeArgs.data.shareReward != null) {
                        binding.shareGc.text =
                            "+${prizeArgs.data.shareReward!!.balance}BTX"
                        binding.shareBtn.show()
                    }
                }
            }
        }

        binding.viewpager.addOnPageChangeListener(callback)
    }


    internal val viewModel by viewModel<PrizesViewModel>()

    override fun onDestroy() {
        super.onDestroy()
        releaseKohii()
    }

    // Detach the player engine from the content view
    private fun releaseKohii() {
        // Skipped when there was no video, because kohii is then uninitialized.
        if (::kohii.isInitialized) {
            kohii.cancel(binding.content)
        }
    }

    private fun updateLootboxLabel() {
        // Applies when a lootbox exists and either its coins differ from 0 (null counts as
        // different) or it is a daily wheel.
        if (prizeArgs.lootbox != null &&
            (prizeArgs.lootbox?.coins != 0 || prizeArgs.lootbox!!.type == "DAILY_WHEEL")
        ) {

            binding.nextBtn.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_glip_icon_small,
                0
            )

            if (prizeArgs.lootbox!!.type == "DAILY_WHEEL") {
                // A daily wheel with 0 or null coins fetches the home page once, takes the first
                // daily wheel with nonzero coins, and runs this method again; the second pass
                // takes the spin-again branch. If no such wheel is found, the icon is set but the
                // text is left unchanged.
                if ((prizeArgs.lootbox?.coins ?: 0) == 0) {
                    viewModel.getPrizesHome()
                    viewModel.homePage.observeOnce(this) { page ->
                        page?.lootboxes?.firstOrNull { it.type == "DAILY_WHEEL" && (it.coins ?: 0) != 0 }?.let { wheel ->
                            prizeArgs.lootbox = wheel
                            updateLootboxLabel()
                        }
                    }
                } else {
                    binding.nextBtn.text = getString(
                        R.string.spin_again_gc,
                        prizeArgs.lootbox!!.coins
                    )
                }
            } else {
                binding.nextBtn.text = getString(
                    R.string.open_lootbox_gc,
                    prizeArgs.lootbox!!.coins
                )
            }

        } else {
            // No lootbox, or a non-wheel lootbox with 0 coins, falls back to the plain prize
            // label.
            binding.nextBtn.text = getString(R.string.my_prize)
        }
    }

    /**
     * Assigned only in the video path of onCreate; check isInitialized before using it.
     */
    lateinit var kohii: PlaybackEngine

    private fun shareToWhatsApp() {
        val whatsappIntent = Intent()
        whatsappIntent.action = Intent.ACTION_SEND
        // Requires shareReward to be non-null; the share button is shown only when it is.
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, prizeArgs.data.shareReward!!.shareText)
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, shareUri)
        whatsappIntent.type = "image/*"
        whatsappIntent.setPackage("com.whatsapp")

        // resolveActivity returns null when no installed app in that package handles the intent,
        // so a toast is shown instead.
        if (whatsappIntent.resolveActivity(packageManager) != null) {
            startActivity(whatsappIntent)

            if (!shareSent) {
                lifecycleScope.launch {
                    // The claim uses the first prize's id and runs in lifecycleScope, so it is
                    // cancelled if the activity is destroyed.
                    claimShareGc(viewModel, prizeArgs.data.prizes!![0].id ?: "") { claimed ->
                        if (claimed) shareSent = true
                    }
                }
            }

        } else {
            showToast(this, getString(R.string.no_whatsapp), 0)
        }
    }

    /**
     * Called from the no-video path, the error path and the player listener; the pager stays empty
     * until its adapter is set here.
     */
    internal fun showPrizePager() {
        binding.playerViewComment.hide()
        releaseKohii()
        val adapter = PrizeAdapter(prizeArgs.data.prizes!!, supportFragmentManager)
        binding.viewpager.adapter = adapter
    }
}
