package tv.heyo.app.feature.livecliping.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks3.ServiceLocator
import app.callbacks4.ArgsProvider
import app.callbacks4.CallbackDispatcher2 as StoryErrorCallback
import app.callbacks4.SwitchLambda
import app.callbacks5.CallbackDispatcher
import app.callbacks5.CallbackDispatcher2
import app.callbacks7.showFragmentToast
import app.chat.callbacks.MessageDatabase
import app.chat.emoji.StoryAdapter
import app.chat.emoji.StoryViewHolder
import app.click2.ClickHandler
import app.clicks2.ClickDispatcher2
import app.clicks2.DispatchingLambda
import app.clicks2.SwitchingSupplier
import app.gameselection.GameSelectionDispatcher
import app.selvedex.clips.DeferredActionCallback
import app.ui.binding.StoryDisplayBinding
import app.util.firstChild
import app.util2.TaskAction
import com.cyderen.base.data.models.Video
import com.cyderen.base.data.models.bralevex.StoryBundle
import glip.gg.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kohii.v1.exoplayer.Kohii as KohiiManager
import story.ui.ChatInputWatcher
import story.ui.CommentFocusListener
import story.ui.PlaybackControl
import story.ui.ProgressUpdateSubscriber
import story.ui.StoryPagerAdapter as StoryTapHandler
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.livecliping.customview.StoriesProgressView

/**
 * One user's or group's stories, played one after another under a row of progress bars. Taps on
 * the sides move between stories, holding pauses, a fling down closes, a fling up opens the
 * comment box. listener moves the host pager to the next (resume) or previous (pause) bundle once
 * the last story ends or the first is tapped back.
 */
class StoryDisplayFragment : Fragment(), StoriesProgressView.StoriesListener {

    lateinit var binding: StoryDisplayBinding
    lateinit var kohii: KohiiManager
    var listener: PlaybackControl? = null

    /** The chat message the current story was posted with, once loaded; comments go to it. */
    var message: Message? = null
    val currentMessage: Message?
        get() = message

    var currentIndex = 0
    private var progressTicker: Disposable? = null

    private val startPosition by lazy { DispatchingLambda(this, 4)() as Int }
    private val storyBundle by lazy { SwitchLambda(this, 4)() as StoryBundle }
    private val source by lazy { ArgsProvider(this, 3)() as String }
    private val group by lazy { SwitchingSupplier(this, 7)() as Group? }

    @JvmName("storyBundle")
    fun getStoryBundle(): StoryBundle = storyBundle

    @Suppress("UNCHECKED_CAST")
    fun getVideoList(): List<Video> = TaskAction(this, 5)() as List<Video>

    val videoList: List<Video>
        @JvmName("videoListValue") get() = getVideoList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoryDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentIndex = startPosition.coerceIn(0, (videoList.size - 1).coerceAtLeast(0))
        kohii = ServiceLocator.getComponent(requireContext())
        kohii.register(this).addBucket(binding.exoPager)

        // Stories move only through the progress row, never by swiping the inner pager.
        binding.exoPager.isUserInputEnabled = false
        binding.exoPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val loadingChanged = GameSelectionDispatcher(this, 1)
        val playError = StoryErrorCallback(this, 11)
        val firstFrame = DeferredActionCallback(1, this, binding)
        binding.exoPager.adapter = StoryAdapter(
            videoList, true, kohii, source,
            { loading, position -> loadingChanged(loading, position) },
            { position -> playError(position) },
            { duration, position -> firstFrame(duration, position) }
        )
        binding.exoPager.setCurrentItem(currentIndex, false)

        binding.storiesProgressView.setStoriesCount(videoList.size)
        binding.storiesProgressView.storiesListener = this
        binding.storiesProgressView.startStories(currentIndex)

        val tapHandler = StoryTapHandler(binding, this, activity)
        binding.leftTapArea.setOnTouchListener(tapHandler)
        binding.rightTapArea.setOnTouchListener(tapHandler)

        binding.commentInput.addTextChangedListener(ChatInputWatcher(binding, this))
        binding.commentInput.onFocusChangeListener = CommentFocusListener(this)
        binding.sendButton.setOnClickListener(ClickDispatcher2(this, 15))
        binding.viewsButton.setOnClickListener(ClickHandler(this, 16))
        loadMessage()
    }

    override fun onResume() {
        super.onResume()
        // The current bar follows the player position ten times a second while this page shows.
        progressTicker = Observable.interval(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ProgressUpdateSubscriber(this))
        setPlaybackEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        progressTicker?.dispose()
        progressTicker = null
        setPlaybackEnabled(false)
    }

    /** Plays or pauses the current story's player; does nothing before its page is bound. */
    fun setPlaybackEnabled(enabled: Boolean) {
        if (!::binding.isInitialized) return
        val pager = binding.exoPager.firstChild() as? RecyclerView ?: return
        (pager.findViewHolderForAdapterPosition(currentIndex) as StoryViewHolder?)?.setPlaying(enabled)
    }

    fun updatePlayback(enabled: Boolean) = setPlaybackEnabled(enabled)

    /** Brings back the comment row that a long press faded out. */
    fun fadeInOverlay() {
        val overlay = binding.overlay
        if (overlay.alpha < 1f) {
            overlay.animate().setDuration(200L).alpha(1f).start()
        }
    }

    fun onCommentAdded() {
        CallbackDispatcher(this, 10)(null)
    }

    fun onCommentFailed() {
        showFragmentToast(getString(R.string.error_adding_comment))
    }

    /** Looks up the group message posted with the current story, so comments can be added to it. */
    private fun loadMessage() {
        message = null
        val video = videoList.getOrNull(currentIndex) ?: return
        val loaded = CallbackDispatcher2(this, 11)
        MessageDatabase.loadNearbyMessages(video, group?.id ?: "") { loaded(it) }
    }

    private fun showCurrentStory() {
        setPlaybackEnabled(false)
        currentIndex = binding.storiesProgressView.current
        binding.exoPager.setCurrentItem(currentIndex, false)
        loadMessage()
    }

    override fun onNext() = showCurrentStory()

    override fun onPrev() = showCurrentStory()

    override fun onComplete() {
        listener?.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressTicker?.dispose()
        progressTicker = null
    }

    companion object {
        const val initialPosition = 0
    }
}
