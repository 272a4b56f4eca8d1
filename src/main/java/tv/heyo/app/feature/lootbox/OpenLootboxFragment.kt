/*
 * Shows the lootbox screen: the possible prizes, a pulsing banner and an open button, and plays an
 * opening video when the box is opened. onCreateView checks every required child view and builds
 * the binding by hand. onViewCreated registers observers on the view model's available and claimed
 * loots, wires the buttons, starts the banner animation and only then asks for the available
 * loots. The binding exists only from onCreateView until onDestroyView, which also cancels the
 * animator. Both the my-prizes link and startPrizeClaimFlow open ClaimedLootboxesActivity.
 */
package tv.heyo.app.feature.lootbox

import analytics.AnalyticsManager
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CountdownView
import com.airbnb.lottie.LottieAnimationView
import databinding.FragmentOpenLootboxBinding
import glip.gg.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.lootbox.LootboxViewModel
import app.lootbox.PrizeAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseFragment
import tv.heyo.app.data.model.lootbox.ClaimLootboxResponse
import app.media3.hide
import app.media3.show

class OpenLootboxFragment : BaseFragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; the !! uses in onViewCreated rely on
     * onCreateView having returned normally first.
     */
    var binding : FragmentOpenLootboxBinding? = null
    lateinit var prizesAdapter: PrizeAdapter
    var claimResponse: ClaimLootboxResponse?=null
    /**
     * Kept so onDestroyView can cancel the infinite banner animation, which would otherwise keep
     * running on the detached ImageView.
     */
    private var bannerAnimator: ObjectAnimator? = null

    /**
     * Resolved through Koin for this fragment; its viewModelScope also runs startVideoWithDelay.
     */
    internal val viewModel: LootboxViewModel by viewModel()

    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Looks up each child by id in a fixed order and returns the root only when all are found; the
     * first missing view ends the chain at the throw below.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated against container with attachToParent false, so the fragment manager attaches
        // the returned root itself.
        val view = layoutInflater.inflate(R.layout.fragment_open_lootbox, container, false)
        // Each lookup records its id so a missing view can be reported by name
        var missingId = R.id.bottom_container
        val bottomContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.bottom_container) as FrameLayout?
        if (bottomContainer != null) {
            missingId = R.id.btn_open_lootbox
            val btnOpenLootbox = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_open_lootbox) as TextView?
            if (btnOpenLootbox != null) {
                missingId = R.id.btn_view_prizes
                val btnViewPrizes = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_view_prizes) as TextView?
                if (btnViewPrizes != null) {
                    missingId = R.id.claimed_prize_container
                    val claimedPrizeContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.claimed_prize_container) as LinearLayout?
                    if (claimedPrizeContainer != null) {
                        missingId = R.id.countdown_container
                        val countdownContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.countdown_container) as LinearLayout?
                        if (countdownContainer != null) {
                            missingId = R.id.countdown_view
                            val countdownView = ViewBindings.findChildViewById<android.view.View>(view, R.id.countdown_view) as CountdownView?
                            if (countdownView != null) {
                                missingId = R.id.details_container
                                val detailsContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.details_container) as LinearLayout?
                                if (detailsContainer != null) {
                                    missingId = R.id.iv_claimed_prize
                                    val ivClaimedPrize = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_claimed_prize) as ImageView?
                                    if (ivClaimedPrize != null) {
                                        missingId = R.id.iv_lootbox_banner
                                        val ivLootboxBanner = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_lootbox_banner) as ImageView?
                                        if (ivLootboxBanner != null) {
                                            missingId = R.id.prize_view
                                            val prizeView = ViewBindings.findChildViewById<android.view.View>(view, R.id.prize_view) as LottieAnimationView?
                                            if (prizeView != null) {
                                                missingId = R.id.progress_bar
                                                val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar?
                                                if (progressBar != null) {
                                                    missingId = R.id.progress_view
                                                    // This view and the subtitle, title and
                                                    // possible-lootboxes TextViews below are only
                                                    // checked for presence; the binding constructor does
                                                    // not take them.
                                                    if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_view) as LottieAnimationView?) != null) {
                                                        missingId = R.id.rv_prizes
                                                        val rvPrizes = ViewBindings.findChildViewById<android.view.View>(view, R.id.rv_prizes) as RecyclerView?
                                                        if (rvPrizes != null) {
                                                            missingId = R.id.tv_claimed_prize_description
                                                            val tvClaimedPrizeDescription = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_claimed_prize_description) as TextView?
                                                            if (tvClaimedPrizeDescription != null) {
                                                                missingId = R.id.tv_claimed_prize_title
                                                                val tvClaimedPrizeTitle = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_claimed_prize_title) as TextView?
                                                                if (tvClaimedPrizeTitle != null) {
                                                                    missingId = R.id.tv_lootbox_subtitle
                                                                    if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_lootbox_subtitle) as TextView?) != null) {
                                                                        missingId = R.id.tv_lootbox_title
                                                                        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_lootbox_title) as TextView?) != null) {
                                                                            missingId = R.id.tv_my_prizes
                                                                            val tvMyPrizes = ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_my_prizes) as TextView?
                                                                            if (tvMyPrizes != null) {
                                                                                missingId = R.id.tv_possible_lootboxes_title
                                                                                if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_possible_lootboxes_title) as TextView?) != null) {
                                                                                    missingId = R.id.video_container
                                                                                    val videoContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.video_container) as ConstraintLayout?
                                                                                    if (videoContainer != null) {
                                                                                        missingId = R.id.video_view
                                                                                        val videoView = ViewBindings.findChildViewById<android.view.View>(view, R.id.video_view) as VideoView?
                                                                                        if (videoView != null) {
                                                                                            // The root must be a ConstraintLayout; otherwise
                                                                                            // this cast throws a ClassCastException rather than
                                                                                            // the NullPointerException below.
                                                                                            val root = view as ConstraintLayout
                                                                                            binding = FragmentOpenLootboxBinding(
                                                                                                root, bottomContainer, btnOpenLootbox, btnViewPrizes,
                                                                                                claimedPrizeContainer, countdownContainer, countdownView,
                                                                                                detailsContainer, ivClaimedPrize, ivLootboxBanner,
                                                                                                prizeView, progressBar, rvPrizes, tvClaimedPrizeDescription,
                                                                                                tvClaimedPrizeTitle, tvMyPrizes, videoContainer, videoView
                                                                                            )
                                                                                            return root
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; missingId names the first missing view because
        // each id is stored just before its lookup.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** The won prize's "view prizes" button: opens the list of the user's claimed loots. */
    fun startPrizeClaimFlow() {
        startActivity(Intent(requireContext(), ClaimedLootboxesActivity::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged each time this view is created.
        AnalyticsManager.logEventWithCategory("opened_lootbox_screen")

        // Registered before fetchAvailableLoots is called, so its result is seen: the possible
        // loots, banner and open button, or the countdown to the next loot (kind 12).
        viewModel.availableLoots.observe(viewLifecycleOwner) {
            app.callbacks4.CallbackDispatcher2(this, 12).invoke(it)
        }

        // Registered with viewLifecycleOwner like the observer above, so neither outlives the view
        // that binding refers to.
        viewModel.claimedLoot.observe(viewLifecycleOwner) { app.callbacks5.ActionDispatcher(this, 11).invoke(it) }

        // The box-opening video plays while the claim runs; at its end the prize is revealed.
        binding!!.btnOpenLootbox.setOnClickListener {
            // openLootbox is called before the video starts. The completion listener is set before
            // start() so the end of even a short clip is not missed.
            viewModel.openLootbox()
            with(binding!!) {
                detailsContainer.hide(); bottomContainer.hide(); videoContainer.show()
                videoView.setOnCompletionListener(app.lootbox.ClaimedPrizeCompletionListener(this@OpenLootboxFragment))
                // videoPath is read from the view model at click time, so the path it holds at
                // that moment is what plays.
                videoView.setVideoPath(viewModel.videoPath)
                videoView.start()
            }
        }

        // Opens the same screen as startPrizeClaimFlow.
        binding!!.tvMyPrizes.setOnClickListener {
            startActivity(Intent(requireContext(), ClaimedLootboxesActivity::class.java))
        }

        // Giving one target value per property makes the animator start from the banner's current
        // scale, which defaults to 1.0. With REVERSE and INFINITE it grows to 1.035 over 1000 ms,
        // shrinks back over the next 1000 ms and repeats until cancelled.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding!!.ivLootboxBanner,
            PropertyValuesHolder.ofFloat("scaleX", 1.035f),
            PropertyValuesHolder.ofFloat("scaleY", 1.035f)
        )
        animator.duration = 1000
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
        bannerAnimator = animator

        // Shown just before the fetch so the wait for the available loots is visible; the
        // observers above are already registered to receive the result.
        binding!!.progressBar.show()
        viewModel.fetchAvailableLoots()

        // Any exception from startVideoWithDelay is caught by the empty handler and dropped. The
        // coroutine runs in the view model's scope, not the view's lifecycle, so it is not
        // cancelled when this view is destroyed.
        viewModel.viewModelScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            viewModel.startVideoWithDelay()
        }
    }

    override fun onDestroyView() {
        // The animator is cancelled and released before binding is cleared, so nothing keeps
        // animating or holding the destroyed view.
        bannerAnimator?.cancel()
        bannerAnimator = null
        binding = null
        super.onDestroyView()
    }


}
