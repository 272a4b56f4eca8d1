/*
 * Shows a scrolling feed of posts in a RecyclerView whose video playback is managed by Kohii, and
 * routes every adapter item callback to a dialog, an activity, a login gate or an analytics event.
 * The "feedType" argument decides in onCreate which view model backs the feed. onCreateView builds
 * the binding by hand, and onViewCreated then wires the player manager, adapter, LiveData
 * observers and event bus handlers to the view lifecycle. A timer runs FeedRefreshTask each second
 * between onResume and onPause. The binding is non-null only between onCreateView and
 * onDestroyView, and every binding!! use depends on that window.
 */
package tv.heyo.app.feature.socialfeed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBindings
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textview.MaterialTextView
import com.cyderen.base.data.models.Video
import app.feed.SocialFeedAdapter
import app.feed.SocialFeedAdapter.VideoItemListener
import app.feed.callbacks.FeedRefreshTask
import app.feed.callbacks.FeedTypeParamsFactory
import app.feed.callbacks.PostShareHelper
import app.feed2.UserFeed
import app.feed4.BaseVideoListModel
import app.feed4.FeedType
import app.feed4.FeedViewModel
import app.feed4.refreshFeeds
import app.chat.callbacks.DeferredValueProvider
import app.chat.callbacks.LiveDataObserverDispatcher
import app.chat.callbacks.ObserverForwarder
import kohii.v1.exoplayer.Kohii as KohiiManager
import app.ui.binding.SocialFeedBinding
import app.valrolin.InteractionViewModel
import app.callbacks.LambdaDispatcher
import app.callbacks3.ServiceLocator as ComponentFactory
import app.callbacks4.ClickAction
import app.callbacks.DispatchLambda
import app.callbacks5.CallbackDispatcher2
import kohii.v1.core.Scope as PlayerBucket
import kohii.v1.core.MemoryMode as RepeatMode
import app.callbacks7.showFragmentToast
import app.click2.ClickDispatcher
import app.dispatch5.CallbackAdapter
import app.dispatch5.DualArgRunnable
import app.leaderboard.ui.LifecycleObserverAdapter
import app.media3.DialogUtils
import app.recorder.callbacks.SwitchingObserver
import app.tasks4.MultiTaskRunnable
import app.ui.observers.ChangeObserver
import app.ui.observers.DispatchObserver
import app.ui.observers.FragmentObserver
import app.ui.observers.StateObserver
import analytics.AnalyticsManager
import coroutines.CoroutineLauncher
import dispatchers.AppDispatchers
import glip.gg.R
import java.util.Timer
import kohii.v1.core.Manager as f_2
import org.koin.core.parameter.ParametersHolder
import kohii.v1.media.VolumeInfo
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.fullscreenplayer.FullscreenPlayerActivity
import tv.heyo.app.ui.valrolin.ValroLinFragment
import events.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SocialFeedFragment: Fragment(), VideoItemListener {

    /**
     * Lazy, so onViewCreated adds and onDestroyView removes one and the same instance;
     * RecyclerView removes scroll listeners by identity.
     */
    val scrollListener by lazy { FeedScrollListener(this) }
    lateinit var kohii: KohiiManager
    /**
     * This is the registration returned for this fragment in onViewCreated; onAudioStateChanged
     * reads it, so calling that earlier throws UninitializedPropertyAccessException.
     */
    lateinit var kohiiManager: f_2
    /**
     * Set in onCreate to either a FeedViewModel or a UserFeed, depending on the feed type.
     */
    lateinit var viewModel: BaseVideoListModel
    lateinit var interactionViewModel: InteractionViewModel
    val profileSource = "NA"

    lateinit var feedAdapter: SocialFeedAdapter
    var binding: SocialFeedBinding? = null
    /**
     * Sent as time_spent in the feed_left event when the view is destroyed.
     */
    var timeSpent = 0
    var timer: Timer? = null
    /**
     * FeedScrollListener measures against this value. Starting at 3, a last visible position of 7
     * gives diff 4 > 3, so it logs view_count 4 and stores 7. The stored value is also sent on
     * feed_left.
     */
    var lastReportedPosition: Int = 3

    override fun onPlayRequested(video: VideoPlayerViewItem) {
        // Passes action code 1, the fragment and the item to DialogUtils.show.
        DialogUtils.show(requireContext(), ClickAction(1, this, video))
    }

    override fun onExpandRequested(video: VideoPlayerViewItem) {
        val videoId = video.videoProperties.id
        val tipsDialogFragment = VideoTippersFragment()
        val bundle = Bundle()
        bundle.putString("videoId", videoId)
        tipsDialogFragment.arguments = bundle
        // Uses the child fragment manager, so the dialog is tied to this fragment rather than to
        // the activity.
        tipsDialogFragment.show(childFragmentManager, "VideoTipsFragment")
    }

    fun getFeedType(): String {
        // The value comes from Factory.create; a missing or null argument falls back to the
        // POPULAR type.
        return arguments?.getString("feedType") ?: FeedType.POPULAR.type
    }

    fun refreshFeed() {
        // Returns quietly when detached. Otherwise it turns on the spinner and launches a refresh
        // only when the model is a FeedViewModel; for any other model only the spinner is set.
        activity?: return
        binding!!.swipeRefreshView.isRefreshing = true
        if(viewModel is FeedViewModel) {
            val feedViewModel = viewModel as FeedViewModel
            // The refresh runs in viewModelScope on the background dispatcher, so it is not
            // cancelled when the view goes away.
            CoroutineLauncher.launch(
                    feedViewModel.viewModelScope,
                    AppDispatchers.background
            ) { refreshFeeds(feedViewModel) }
            viewModel.currentPosition.value = 0
        }
    }

    override fun onPauseRequested(video: VideoPlayerViewItem) {
        val videoProperties = video.videoProperties
        val videoId = videoProperties.id
        // The sheet receives the item's total tips, owner id, video id and user name.
        TipFragment.newInstance(
                videoProperties.totalTips,
                video.userId,
                videoId,
                video.userName
        ).show(childFragmentManager, "TipFragment")
    }
    override fun onItemClicked(video: VideoPlayerViewItem) {
        // The comments feed ignores item clicks; any other feed opens the comments sheet with the
        // item's like and comment counts.
        if(getFeedType() == FeedType.COMMENTS.type) return
        val temp = video.videoProperties
        ValroLinFragment.newCommentsInstance(
                videoId = temp.id,
                likeCount = temp.totalLikes,
                commentCount = temp.totalComments
        ).show(childFragmentManager, "ValroLin")
    }

    override fun onVideoDetailsClicked(video: Video) {
        // A null type returns, and "clip" is treated as "video". Only video or image continue. For
        // example, "clip" sends downloadUrl with media_type "video", while "image" sends the
        // thumbnail.
        val type = video.type?: return
        val videoType = if(type == "clip") "video" else type
        if(!(videoType == "video" || videoType == "image")) return
        val videoPath = if(videoType == "video") video.downloadUrl else video.thumbnail
        val intent = Intent(requireContext(), FullscreenPlayerActivity::class.java)
        intent.putExtra("extra_video_path", videoPath)
        intent.putExtra("media_type", videoType)
        intent.putExtra("is_playing", true)
        startActivity(intent)
    }

    override fun onVideoShareRequested(video: Video) {
        // Skipped in the comments feed and for items whose gameId is "ad". The Video is sent as an
        // extra, so it must be a Parcelable or Serializable type for putExtra to accept it.
        if(getFeedType() == FeedType.COMMENTS.type) return
        if(video.gameId == "ad") return
        val intent = Intent(requireContext(), PostDetailActivity::class.java)
        intent.putExtra("video", video)
        requireContext().startActivity(intent)
    }

    override fun onItemLongClicked(video: VideoPlayerViewItem) {
        // Long click and like both go through onVideoShareRequested after toVideo, so both get the
        // same comment-feed and ad guards.
        onVideoShareRequested(video.toVideo())
    }

    override fun onItemMuteToggled(video: VideoPlayerViewItem) {
        // The action, built with code 8, is handed to requireLoginFromFragment under the
        // "like_click" tag.
        requireLoginFromFragment(this, "like_click", DualArgRunnable(8, video, this))
    }

    override fun onProfileClicked(hashTag: String) {
    }

    override fun onItemLiked(video: VideoPlayerViewItem) {
        onVideoShareRequested(video.toVideo())
    }

    override fun onItemCommentRequested(video: VideoPlayerViewItem) {
        // The "followed" event is logged before requireLoginFromFragment is called.
        AnalyticsManager.logEvent(
            "followed", mapOf(
                "clip_id" to video.videoProperties.id,
                "user_id_followed" to video.userId
            )
        )
        requireLoginFromFragment(this, "follow_click", MultiTaskRunnable(4, this, video))
    }

    override fun onItemShared(video: VideoPlayerViewItem) {
        // Opens the poster's profile, with profileSource "NA" as the source.
        IntentLauncher.openProfile(
            requireContext(), ProfileActivity.ProfileArgs(
                video.userId, profileSource
            )
        )
    }

    override fun onItemReported(video: VideoPlayerViewItem) {
        // requireActivity throws if the fragment is detached.
        PostShareHelper.shareVideoPost(requireActivity(), video)
    }

    override fun onItemProgressChanged(video: VideoPlayerViewItem, position: Int) {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The four listed types share FeedViewModel; any other string gets a UserFeed built from
        // FeedTypeParamsFactory. Both are scoped to this fragment.
        when(val feedType = getFeedType()){
            FeedType.POPULAR.type, FeedType.FOLLOWING.type,
            FeedType.COMMENTS.type, FeedType.LATEST.type -> {
                // The provider's result is cast to ParametersHolder, which throws
                // ClassCastException if it returns anything else.
                viewModel = getViewModel<FeedViewModel>(parameters = { DeferredValueProvider(2, feedType, this)() as ParametersHolder })
            }
            else -> {
                val videoListModel = getViewModel<UserFeed>(parameters = FeedTypeParamsFactory(feedType, this))
                viewModel = videoListModel
            }
        }
        // Used by onItemDeleted to report posts.
        interactionViewModel = getViewModel<InteractionViewModel>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_social_feed, container, false)
        var rootView: CoordinatorLayout
        // id always holds the view being looked up, so when a lookup fails the exception names the
        // first missing view. For example, if retry_btn is absent, the message names retry_btn.
        var id = R.id.error_text
        val errorText = ViewBindings.findChildViewById<android.view.View>(view, id) as MaterialTextView?
        if (errorText != null) {
            id = R.id.error_view
            val errorView = ViewBindings.findChildViewById<android.view.View>(view, id) as LinearLayout?
            if (errorView != null) {
                id = R.id.progress_view
                val progressView = ViewBindings.findChildViewById<android.view.View>(view, id) as ProgressBar?
                if (progressView != null) {
                    id = R.id.retry_btn
                    val retryBtn = ViewBindings.findChildViewById<android.view.View>(view, id) as Button?
                    if (retryBtn != null) {
                        id = R.id.rvFeed
                        val rvFeed = ViewBindings.findChildViewById<android.view.View>(view, id) as RecyclerView?
                        if (rvFeed != null) {
                            id = R.id.swipe_refresh_view
                            val swipeRefreshView = ViewBindings.findChildViewById<android.view.View>(view, id) as SwipeRefreshLayout?
                            if (swipeRefreshView != null) {
                                // The layout root must be a CoordinatorLayout, or this cast
                                // throws.
                                rootView = view as CoordinatorLayout
                                binding = SocialFeedBinding(
                                    rootView,
                                    errorText,
                                    errorView,
                                    progressView,
                                    retryBtn,
                                    rvFeed,
                                    swipeRefreshView
                                )
                                return rootView
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        val missingId: String = view.getResources().getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception from the listener removal or from logging is swallowed, so binding is
        // always cleared below.
        try{
            binding!!.rvFeed.removeOnScrollListener(scrollListener)
            AnalyticsManager.logEvent("feed_left", mapOf(
                "time_spent" to timeSpent,
                "view_count" to lastReportedPosition
            ))
        }catch (e: java.lang.Exception){
        }
        // After this, binding!! throws anywhere it is used, including in refreshFeed and the
        // scroll listener.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // A cancelled Timer cannot be rescheduled, which is why onResume creates a new one each
        // time.
        timer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        timer = Timer()
        // Runs FeedRefreshTask immediately, then every 1000 ms on the timer's own thread, not the
        // main thread.
        timer?.scheduleAtFixedRate(FeedRefreshTask(this),0,1000)
    }
    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        kohii = ComponentFactory.getComponent(requireContext())
        // Registers with MemoryMode INFINITE and makes the feed list a Kohii bucket that starts
        // muted at volume 0.
        kohiiManager = kohii.register(this, RepeatMode.INFINITE)
        kohiiManager.addBucket(binding!!.rvFeed)
        val volumeInfo = VolumeInfo(true, 0F)
        kohiiManager.applyVolumeInfo(volumeInfo, binding!!.rvFeed, PlayerBucket.BUCKET)
        val feedType = getFeedType()
        feedAdapter = SocialFeedAdapter(kohii, feedType, this)
        binding!!.rvFeed.adapter = feedAdapter
        binding!!.rvFeed.addOnScrollListener(scrollListener)
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed. Their handlers go through dispatchers built with codes 25 and 23.
        viewModel.state.observe(viewLifecycleOwner, LiveDataObserverDispatcher(12, CallbackDispatcher2(this, 25)))
        viewModel.videos.observe(viewLifecycleOwner, ObserverForwarder(5, LambdaDispatcher(this, 23)))
        binding!!.retryBtn.setOnClickListener(ClickDispatcher(this, 27))
        // The retry button and pull-to-refresh use dispatchers with codes 27 and 9.
        binding!!.swipeRefreshView.setOnRefreshListener(CallbackAdapter(this, 9))

        // Pull-to-refresh is only enabled when the model reports a logged-in user.
        binding!!.swipeRefreshView.isEnabled = viewModel.isLoggedIn()

        // Event bus handlers, bound to the view lifecycle
        EventBus.subscribe(6, viewLifecycleOwner, FragmentObserver(this, 3))
        // Each subscription is keyed by an integer event id and ends with the view lifecycle.
        EventBus.subscribe(41, viewLifecycleOwner, ChangeObserver(this, 3))
        EventBus.subscribe(42, viewLifecycleOwner, StateObserver(this, 5))
        EventBus.subscribe(43, viewLifecycleOwner, DispatchObserver(this, 4))
        EventBus.subscribe(44, viewLifecycleOwner, SwitchingObserver(this, 4))
        EventBus.subscribe(3, viewLifecycleOwner, LifecycleObserverAdapter(this, 1))
    }

    override fun onAudioStateChanged(state: Boolean) {
        // state is used as the mute flag at volume 1F: true mutes and false plays at full volume.
        // It applies to the whole bucket.
        kohiiManager.applyVolumeInfo(VolumeInfo(state, 1F), binding!!.rvFeed, PlayerBucket.BUCKET)
    }

    override fun onItemDeleted(video: VideoPlayerViewItem) {
        // The comments feed drops the post locally and shows a toast. Any other feed reports it
        // through InteractionViewModel, with a callback built from code 9.
        val comments = getFeedType() == FeedType.COMMENTS.type
        val temp = video.videoProperties
        if(comments){
            this.showFragmentToast("Post reported")
            feedAdapter.removeVideo(temp.id)
        }
        else interactionViewModel.reportVideo(temp.id, DispatchLambda(9, this, video)::invoke)

    }

    // Logs a scroll event once the last visible position moved more than three items past the last report
    class FeedScrollListener(private val fragment: SocialFeedFragment): RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls of more than 300 px in a single callback are counted. Any
            // exception, such as a null binding or a non-linear layout manager, is swallowed.
            if(dy > 300) {
                try {
                    val layoutManager = fragment.binding!!.rvFeed.layoutManager as LinearLayoutManager
                    val currentPosition = layoutManager.findLastVisibleItemPosition()
                    // diff is the number of positions passed since the last report, and it is the
                    // value logged as view_count.
                    val diff = currentPosition - fragment.lastReportedPosition
                    if(diff > 3) {
                        fragment.lastReportedPosition = currentPosition
                        AnalyticsManager.logEvent("feed_scrolled", mapOf(
                            "type" to fragment.getFeedType(),
                            "view_count" to diff
                        ))
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }
    }

    companion object {
        const val defaultCount = 0
    }

    object Factory {

        /**
         * feedType is read back by getFeedType. feed_id may be null, because Bundle accepts null
         * strings.
         */
        fun create(feedType: String, feedId: String?): SocialFeedFragment{
            val fragment = SocialFeedFragment()
            val bundle = Bundle()
            bundle.putString("feedType", feedType)
            bundle.putString("feed_id", feedId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
