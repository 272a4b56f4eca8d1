/*
 * Shows one of two video-list child fragments, popular or following, in the feed container, and
 * styles the two tab labels to mark which one is active. The chosen feed is kept in feedType,
 * saved with the instance state and restored in onViewCreated. Showing the following feed requires
 * login: when logged out, the switch is stored in pendingLoginAction and a LoginFragment dialog is
 * opened. The view binding is built by hand in onCreateView and cleared in onDestroyView, so
 * binding may only be read while the view exists. onViewCreated then wires the tab and
 * game-chooser clicks, status-text and event-bus observers, and an upload progress bar.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tv.heyo.app.ui.feed

import androidx.viewbinding.ViewBindings
import analytics.Event
import analytics.EventHandler
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.ui.binding.FeedBinding
import app.feed.callbacks.ViewClickDispatcher
import app.clicks.SecondaryClickListener
import app.clicks.ViewClickListener3
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import events.EventBus
import app.feed3.FeedClickListener
import app.feed3.LoginResultListener
import app.feed4.FeedType
import app.gameselection.ScreenEventObserver
import glip.gg.R
import app.callbacks4.CallbackDispatcher
import main.viewmodel.MainViewModel
import app.media3.hide
import app.media3.show2
import app.selvedex.ui.MenuClickHandler
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import app.click.SwitchingObserver
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tv.heyo.app.ui.base.VideoListFragment
import tv.heyo.app.ui.login.LoginFragment
import tv.heyo.app.ui.publish.PublishViewModel
import unnamed.LambdaHandler

class FeedFragment : Fragment() {

    // Shared with the hosting activity
    private val authViewModel: MainViewModel by activityViewModel()

    /**
     * Resolved from the fragment's Koin scope on first read, not at construction; SYNCHRONIZED
     * makes concurrent first reads share one instance. onStart is the first reader here.
     */
    internal val analyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<EventHandler<Event>>()
    }

    /**
     * Created once per FeedFragment instance and kept when the view is recreated, so the arguments
     * set on first use stay with it.
     */
    val popularFeed: VideoListFragment by lazy {
        VideoListFragment()
    }

    val followingFeed: VideoListFragment by lazy {
        VideoListFragment()
    }

    /**
     * Only "popular" and "following" are acted on; loadCurrentFeed and the restore path compare
     * exact strings, so any other value loads no feed and highlights neither tab.
     */
    var feedType = "popular"
    /**
     * Assigned only when loadFollowingFeed finds the user logged out; nothing in this class clears
     * it.
     */
    var pendingLoginAction: (() -> Unit)? = null
    private var _binding: FeedBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    internal val binding: FeedBinding get() = _binding!!

    /**
     * Dims the popular label to 40% opacity and gives the following label the rounded background,
     * white text and full opacity; highlightPopularTab is the mirror image, so the last one called
     * decides the look.
     */
    fun highlightFollowingTab() {
        binding.popularView.setBackgroundColor(Color.TRANSPARENT)
        binding.popularView.alpha = 0.4F
        binding.followingView.setBackgroundResource(R.drawable.circular_transparent_background)
        binding.followingView.setTextColor(Color.WHITE)
        binding.followingView.alpha = 1.0F
    }

    fun highlightPopularTab() {
        binding.followingView.setBackgroundColor(Color.TRANSPARENT)
        binding.followingView.alpha = 0.4F
        binding.popularView.setBackgroundResource(R.drawable.circular_transparent_background)
        binding.popularView.setTextColor(Color.WHITE)
        binding.popularView.alpha = 1.0F
    }

    /**
     * Called from onViewCreated only when there is no saved state, so a fresh fragment shows the
     * popular feed by default.
     */
    fun loadCurrentFeed() {
        if (feedType == "popular") loadPopularFeed()
        else if (feedType == "following") loadFollowingFeed()
    }

    fun loadFollowingFeed() {
        // The switch is wrapped in a lambda so the same steps can run at once or later as
        // pendingLoginAction.
        val loadFollowingFeed: () -> Unit = {
            feedType = "following"
            highlightFollowingTab()
            if (followingFeed.arguments == null) {
                // Filled only while arguments are still null, so repeated switches reuse the
                // bundle from the first one.
                followingFeed.arguments = Bundle().apply {
                    putString("feed_type", FeedType.FOLLOWING.type)
                    putString("source", "following_feed")
                }
            }
            // A fragment already registered under the "following" tag is reused.
            val fragment = childFragmentManager.findFragmentByTag("following") ?: followingFeed
            childFragmentManager.beginTransaction()
                .replace(R.id.feed_container, fragment, "following").commit()
            // The popular tab's scroll-to-top (ViewClickListener3 7) needs the popular list shown: it loads it again.
            binding.popularView.setOnClickListener(ViewClickDispatcher(this, 11))
        }
        // When logged out nothing changes yet: feedType, the highlighted tab and the shown
        // fragment stay as they were until the stored lambda runs.
        if (authViewModel.isLoggedIn()) loadFollowingFeed.invoke()
        else {
            // Run the pending action once the user has logged in
            pendingLoginAction = loadFollowingFeed
            // Shown through the activity's fragment manager rather than childFragmentManager,
            // under the tag "login".
            val loginFragment = LoginFragment()
            loginFragment.resultListener = LoginResultListener(this)
            loginFragment.show(requireActivity().supportFragmentManager, "login")
        }
    }

    /**
     * Unlike loadFollowingFeed, this runs without a login check.
     */
    fun loadPopularFeed() {
        feedType = "popular"
        highlightPopularTab()

        if (popularFeed.arguments == null) {
            popularFeed.arguments = Bundle().apply {
                putString("feed_type", FeedType.POPULAR.type)
                putString("source", "popular_feed")
            }
        }

        // This local shadows the property; this.popularFeed below means the lazy property. A
        // non-null result is a fragment already registered under "popular", for example one
        // restored by the child fragment manager.
        val popularFeed = childFragmentManager.findFragmentByTag("popular")
        val fragmentTransaction = childFragmentManager.beginTransaction()

        if(popularFeed != null) fragmentTransaction.replace(R.id.feed_container, popularFeed, "popular")
        else {
            // Only the first display, when no tagged fragment exists, is added to the back stack
            // under "popular"; later replaces are not.
            fragmentTransaction.addToBackStack("popular")
            fragmentTransaction.replace(R.id.feed_container, this.popularFeed, "popular")
        }

        // commit() is asynchronous, so the fragment swap happens on a later main-thread pass,
        // after the listeners below are already set.
        fragmentTransaction.commit()

        // Both tab listeners are replaced every time this runs, overriding the ones set in
        // onViewCreated.
        binding.popularView.setOnClickListener(ViewClickListener3(this, 7))
        binding.followingView.setOnClickListener(SecondaryClickListener(this, 6))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required child is looked up in turn, with missingId updated before each lookup; the
        // first one not found ends the chain and its name goes into the exception at the end.
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        // The layout root must be a FrameLayout or this cast throws ClassCastException; it is
        // passed twice to FeedBinding, as root and as the first view.
        val rootLayout = view as FrameLayout
        // Id of the required view that is checked last; reported if it is missing
        var missingId = R.id.feed_container
        val feedContainer = ViewBindings.findChildViewById<View>(view, R.id.feed_container) as FrameLayout?
        if (feedContainer != null) {
            missingId = R.id.following_view
            val followingView = ViewBindings.findChildViewById<View>(view, R.id.following_view) as MaterialTextView?
            if (followingView != null) {
                // game_selection_icon is never checked, so the binding may hold null for it.
                val gameSelectionIcon = ViewBindings.findChildViewById<View>(view, R.id.game_selection_icon) as ImageView?
                missingId = R.id.game_spinner_down_arrow
                // Several ids (game_spinner_down_arrow, progress_view, select_game_spinner,
                // share_progress_bar, share_status_container, top_bar, tv_share_status) are only
                // checked for presence and are not passed to the binding.
                if (ViewBindings.findChildViewById<View>(view, R.id.game_spinner_down_arrow) != null) {
                    missingId = R.id.iv_published_video_thumbnail
                    val ivPublishedVideoThumbnail =
                        ViewBindings.findChildViewById<View>(view, R.id.iv_published_video_thumbnail) as ImageView?
                    if (ivPublishedVideoThumbnail != null) {
                        missingId = R.id.iv_share_thumbnail_preview
                        val ivShareThumbnailPreview =
                            ViewBindings.findChildViewById<View>(view, R.id.iv_share_thumbnail_preview) as ImageView?
                        if (ivShareThumbnailPreview != null) {
                            missingId = R.id.popular_view
                            val popularView = ViewBindings.findChildViewById<View>(view, R.id.popular_view) as MaterialTextView?
                            if (popularView != null) {
                                missingId = R.id.progress_layout
                                val progressLayout = ViewBindings.findChildViewById<View>(view, R.id.progress_layout) as FrameLayout?
                                if (progressLayout != null) {
                                    missingId = R.id.progress_view
                                    if (ViewBindings.findChildViewById<View>(view, R.id.progress_view) != null) {
                                        missingId = R.id.published_video_container
                                        val publishedVideoContainer =
                                            ViewBindings.findChildViewById<View>(view, R.id.published_video_container) as MaterialCardView?
                                        if (publishedVideoContainer != null) {
                                            missingId = R.id.select_game_chooser_view
                                            val selectGameChooserView =
                                                ViewBindings.findChildViewById<View>(view, R.id.select_game_chooser_view) as FrameLayout?
                                            if (selectGameChooserView != null) {
                                                missingId = R.id.select_game_spinner
                                                if (ViewBindings.findChildViewById<View>(view, R.id.select_game_spinner) != null) {
                                                    missingId = R.id.select_game_spinner_clickable_area
                                                    val selectGameSpinnerClickableArea =
                                                        ViewBindings.findChildViewById<View>(view, R.id.select_game_spinner_clickable_area) as View?
                                                    if (selectGameSpinnerClickableArea != null) {
                                                        missingId = R.id.share_progress_bar
                                                        if (ViewBindings.findChildViewById<View>(view, R.id.share_progress_bar) != null) {
                                                            missingId = R.id.share_status_container
                                                            if (ViewBindings.findChildViewById<View>(view, R.id.share_status_container) != null) {
                                                                missingId = R.id.top_bar
                                                                if (ViewBindings.findChildViewById<View>(view, R.id.top_bar) != null) {
                                                                    missingId = R.id.tv_share_status
                                                                    if (ViewBindings.findChildViewById<View>(view, R.id.tv_share_status) != null) {
                                                                        missingId = R.id.video_upload_progress
                                                                        val videoUploadProgress =
                                                                            ViewBindings.findChildViewById<View>(view, R.id.video_upload_progress) as ProgressBar?
                                                                        if (videoUploadProgress != null) {
                                                                            // All arguments are positional, so their order must
                                                                            // match FeedBinding's constructor.
                                                                            _binding = FeedBinding(
                                                                                rootLayout,
                                                                                rootLayout,
                                                                                feedContainer,
                                                                                followingView,
                                                                                gameSelectionIcon,
                                                                                ivPublishedVideoThumbnail,
                                                                                ivShareThumbnailPreview,
                                                                                popularView,
                                                                                progressLayout,
                                                                                publishedVideoContainer,
                                                                                selectGameChooserView,
                                                                                selectGameSpinnerClickableArea,
                                                                                videoUploadProgress
                                                                            )
                                                                            // This is the only normal return; leaving the chain
                                                                            // at any level falls through to the throw below.
                                                                            return rootLayout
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
        // getResourceName returns the full name including the type, e.g. for a missing top bar the
        // message ends in ":id/top_bar".
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws from the `!!` instead of keeping the destroyed view
        // tree alive.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same key name as the child feeds' arguments, but in a different bundle; onViewCreated
        // reads it back.
        outState.putString("feed_type", feedType)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background also logs "opened_feed", with an
        // empty property map.
        analyticsTracker.handle(Event.Feed("opened_feed", emptyMap()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        authViewModel.showContent()

        // Starting listeners only; loadPopularFeed and loadFollowingFeed replace them when they
        // show a feed.
        binding.popularView.setOnClickListener(
            ViewClickDispatcher(
                this,
                11
            )
        )

        binding.followingView.setOnClickListener(
            MenuClickHandler(
                this,
                5
            )
        )

        // Pivots at 0.5 of the view's own width and height, so it turns about its centre: one full
        // 360° turn every 10000 ms (10 s), repeated without end.
        val rotateAnimation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0.5F
        ).apply {
            duration = 10000
            repeatCount = Animation.INFINITE
        }

        // With saved state only the label highlight is restored and no transaction is made; the
        // child fragment manager brings back the child fragment itself, and the login check is not
        // run again.
        if (savedInstanceState == null) loadCurrentFeed()
        else {
            // A missing key falls back to "popular", e.g. a bundle saved without it shows the
            // popular highlight.
            feedType = savedInstanceState.getString("feed_type", "popular")
            if (feedType == "popular") { highlightPopularTab() }
            else if (feedType == "following") { highlightFollowingTab() }
        }

        binding.selectGameChooserView.setOnClickListener(FeedClickListener(this, 0))

        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed, before binding becomes invalid.
        authViewModel.statusText.observe(viewLifecycleOwner, ScreenEventObserver(
            5, CallbackDispatcher(this, 24) ))

        // The bar is shown at once when PublishViewModel's shared pendingFinalizeUploads is
        // non-empty, before any progress callback arrives.
        if (PublishViewModel.pendingFinalizeUploads.isNotEmpty())
            binding.videoUploadProgress.show2()

        // Also tied to viewLifecycleOwner, so it stops with the view like the observers above.
        EventBus.observe(3, viewLifecycleOwner, SwitchingObserver(this, 7))

        // Mirrors upload progress in the progress bar while the view is alive
        RequestObserver(requireContext(), viewLifecycleOwner, object :
            RequestObserverDelegate {

            // Completion, error and success leave the bar as it is; only
            // onCompletedWhileNotObserving hides it.
            override fun onCompleted(context: Context, uploadInfo: UploadInfo) {

            }

            override fun onCompletedWhileNotObserving() {
                binding.videoUploadProgress.hide()
            }

            override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {

            }

            // Makes the bar visible and copies progressPercent into it, e.g. 42 sets the bar to 42
            // of its maximum.
            override fun onProgress(context: Context, uploadInfo: UploadInfo) {
                binding.videoUploadProgress.show2()
                binding.videoUploadProgress.progress = uploadInfo.progressPercent
            }

            override fun onSuccess(
                context: Context,
                uploadInfo: UploadInfo,
                serverResponse: ServerResponse
            ) {

            }

        }, LambdaHandler(8))
    }

    companion object {
        const val ZERO = 0
    }
}
