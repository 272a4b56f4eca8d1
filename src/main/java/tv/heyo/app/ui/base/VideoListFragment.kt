package tv.heyo.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callbacks3.ServiceLocator
import app.callbacks4.ArgsProvider
import app.callbacks5.CallbackDispatcher2
import app.callbacks7.ActionLambda
import app.chat.callbacks.ViewInitializer
import app.clicks.TertiaryClickListener
import app.clicks2.SwitchingSupplier
import app.clicks2.DispatchingLambda
import app.feed.bookmark.VideoComponentViewModel
import app.dispatch5.DispatchTask
import app.dispatch5.UiActionRunnable
import app.feed.VideoFeedAdapter
import app.feed.callbacks.PostShareHelper
import app.feed2.UserFeed
import app.feed4.BaseVideoListModel
import app.feed4.FeedType
import app.feed4.FeedViewModel
import app.fenvero.DispatchLambda
import app.functional.ExploreVideosViewModel
import app.recorder.callbacks.SwitchingObserver
import app.ui.binding.VideoListBinding
import app.util2.TaskAction
import kohii.v1.exoplayer.Kohii as KohiiManager
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import tv.heyo.app.feature.chat.requireLoginFromFragment
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.valrolin.ValroLinFragment
import video.SearchVideosViewModel
import video.SingleVideoViewModel
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.feed.FeedEvent
import app.feed.bookmark.FeedComponentType
import app.media4.GameRegistry
import app.social.ViewEvent
import app.ui.callbacks.ActionCallback
import app.valrolin.InteractionViewModel
import glip.gg.R
import tv.heyo.app.feature.customview.VideoPlayerView
import tv.heyo.app.ui.custom.VideoOptionsFragment

/**
 * Full-screen vertical pager of videos for one feed. The arguments "feed_type", "feed_id",
 * "source" and "position" (set by the navigation actions to this screen, or by the hosting feed
 * tabs) choose the list model and where the pager starts.
 */
class VideoListFragment : Fragment(), VideoFeedAdapter.VideoItemListener, VideoPlayerView.Callback {

    var binding: VideoListBinding? = null
    lateinit var viewModel: BaseVideoListModel
    lateinit var feedAdapter: VideoFeedAdapter
    lateinit var kohii: KohiiManager
    val interactionViewModel: InteractionViewModel by lazy { getViewModel<InteractionViewModel>() }

    /** The video whose options sheet is open: the one a report from the sheet is about. */
    private var optionsVideo: VideoPlayerViewItem? = null

    /**
     * Reported with likes and passed to the players; "NA" when no source argument was given.
     */
    val source: String
        get() = arguments?.getString("source") ?: "NA"

    val feedType: String
        @JvmName("feedTypeValue") get() = getFeedType()

    val feedId: String
        @JvmName("feedIdValue") get() = getFeedId()

    fun getFeedType(): String = arguments?.getString("feed_type") ?: FeedType.POPULAR.type

    /** Only the comments feed and the search results are keyed by it; the other types get "". */
    fun getFeedId(): String = arguments?.getString("feed_id") ?: ""

    /** The feed type, as the per-user lists (profile, favourites, own live clips) are keyed. */
    fun getListType(): String = getFeedType()

    /** The user whose list is shown; empty when no feed id was given. */
    fun getListKey(): String = getFeedId() ?: ""

    private fun params(supplier: () -> Any?): () -> ParametersHolder = { supplier() as ParametersHolder }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each feed type has its own list model; the Koin parameters come from this fragment's
        // arguments.
        viewModel = when (getFeedType()) {
            FeedType.POPULAR.type, FeedType.FOLLOWING.type, FeedType.LATEST.type,
            FeedType.AVATARS.type, FeedType.COMMENTS.type ->
                getViewModel<FeedViewModel>(parameters = params { DispatchLambda(this, 14).invoke() })
            FeedType.PROFILE.type, FeedType.FAV.type, FeedType.MY_LIVE_CLIP.type ->
                getViewModel<UserFeed>(parameters = params(SwitchingSupplier(this, 15)))
            FeedType.SEARCH_VIDEO.type ->
                getViewModel<SearchVideosViewModel>(parameters = params(TaskAction(this, 8)))
            FeedType.SINGLE_VIDEO.type ->
                getViewModel<SingleVideoViewModel>(parameters = params(ViewInitializer(this, 11)))
            FeedType.HASHTAG.type, FeedType.MUSIC.type, FeedType.GAME.type ->
                getViewModel<VideoComponentViewModel>(parameters = params(DispatchingLambda(this, 14)))
            else ->
                getViewModel<ExploreVideosViewModel>(parameters = params(ArgsProvider(this, 11)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = VideoListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kohii = ServiceLocator.getComponent(requireContext())
        kohii.register(this).addBucket(binding!!.videoPager)
        feedAdapter = VideoFeedAdapter(kohii, source, this)
        binding!!.videoPager.adapter = feedAdapter
        binding!!.retryBtn.setOnClickListener(TertiaryClickListener(this, 4))
        binding!!.swipeRefresh.setOnRefreshListener { refreshFeed() }
        binding!!.swipeRefresh.isEnabled = viewModel.isLoggedIn()

        // Loading state drives the pager, error and progress views; each new page list is handed
        // to the adapter; a position change moves the pager there.
        viewModel.state.observe(viewLifecycleOwner, Observer { ActionLambda(this, 26)(it) })
        viewModel.videos.observe(viewLifecycleOwner, Observer { CallbackDispatcher2(this, 29)(it) })
        viewModel.currentPosition.observe(viewLifecycleOwner, SwitchingObserver(this, 5))
        if (savedInstanceState == null) {
            viewModel.currentPosition.value = arguments?.getInt("position") ?: 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reloads the list from its first page; returns at once when the fragment has no activity.
     */
    fun refreshFeed() {
        activity ?: return
        binding?.swipeRefresh?.isRefreshing = true
        viewModel.videos.value?.dataSource?.invalidate()
        viewModel.currentPosition.value = 0
    }

    override fun onRetryClicked() {
        refreshFeed()
    }

    /** The index of the video in the pager's list, or -1. */
    private fun indexOf(videoId: String): Int = feedAdapter.currentList?.indexOfFirst { it?.id == videoId } ?: -1

    /** The feed of a game, sound or hashtag (VideoComponentFeedFragment), in this screen's navigation graph. */
    private fun openComponentFeed(componentId: String, type: String, name: String, icon: String?) {
        findNavController().navigate(R.id.videoComponentFragment, bundleOf(
            "componentId" to componentId, "type" to type, "componentName" to name, "componentIcon" to icon))
    }

    /** The game icon reports this (app.clicks2.ClickActionHandler kind 3): the game's feed opens. */
    override fun onItemLongPressed(item: VideoPlayerViewItem) {
        val video = item.videoProperties
        if (video.gameId.isNotEmpty())
            openComponentFeed(video.gameId, FeedComponentType.GAME.getName(), video.gameName, GameRegistry.getGameCover(video.gameId))
    }

    /** The sound title reports the sound (id, title): the sound's feed opens. */
    override fun onStatusChanged(status: Pair<String?, String?>) {
        val soundId = status.first ?: return
        openComponentFeed(soundId, FeedComponentType.MUSIC.getName(), status.second ?: "", "")
    }

    override fun onItemShared(item: VideoPlayerViewItem) {
        PostShareHelper.shareVideoPost(requireActivity(), item)
    }

    override fun onFollowClicked(item: VideoPlayerViewItem) {
        requireLoginFromFragment(this, "follow_click", UiActionRunnable(8, this, item))
    }

    override fun onLikeClicked(item: VideoPlayerViewItem) {
        requireLoginFromFragment(this, "like_click") {
            DispatchTask(10, item, this).run()
            // The pager's item takes the new state and count, and its view shows them (the like payload).
            val index = indexOf(item.videoProperties.id)
            feedAdapter.currentList?.getOrNull(index)?.run {
                liked = item.isVideoLiked
                totalLikes = maxOf(item.videoProperties.totalLikes + if (liked) 1 else -1, 0)
                feedAdapter.notifyItemChanged(index, FeedEvent.LikeToggled)
            }
        }
    }

    override fun onTagClicked(tag: String) {
        openComponentFeed(tag, FeedComponentType.HASHTAG.getName(), tag, "")
    }

    override fun onCommentsClicked(item: VideoPlayerViewItem) {
        val video = item.videoProperties
        ValroLinFragment.newCommentsInstance(video.id, video.totalLikes, video.totalComments)
            .show(childFragmentManager, "ValroLin")
    }

    override fun onProfileClicked(item: VideoPlayerViewItem) {
        IntentLauncher.openProfile(requireContext(), ProfileActivity.ProfileArgs(item.userId, source))
    }

    override fun onMoreClicked(item: VideoPlayerViewItem) {
        optionsVideo = item
        VideoOptionsFragment(this) { }.apply { arguments = bundleOf("video" to item) }
            .show(childFragmentManager, "VideoOptions")
    }

    /** A report from the options sheet: once the server takes it, the video is hidden (ActionCallback). */
    override fun onReportVideo(videoId: String, authorId: String) {
        // A sheet rebuilt after a rotation still holds its video, while this list's optionsVideo starts empty again.
        val item = optionsVideo ?: (childFragmentManager.findFragmentByTag("VideoOptions") as? VideoOptionsFragment)?.selectedVideo ?: return
        (childFragmentManager.findFragmentByTag("VideoOptions") as? VideoOptionsFragment)?.dismiss()
        interactionViewModel.reportVideo(videoId, ActionCallback(item, this, indexOf(videoId), 1)::invoke)
    }

    override fun onEvent(event: ViewEvent<VideoPlayerViewItem>) {
    }

    override fun onPlayStarted(item: VideoPlayerViewItem) {
    }

    override fun onProgressUpdated(itm: VideoPlayerViewItem, position: Int) {
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
