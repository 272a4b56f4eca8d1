/*
 * Runs a video trimming screen that builds an ExoPlayer for the path in its arguments, registers a
 * video layer with VideoEditManager and shows it as a VideoLayerView on a scrollable timeline.
 * Scroll offset and playback time are converted into each other through timelineWidth, the
 * measured width of the scrub view. Scrolling seeks the paused player, and ending a trim animates
 * the timeline to the layer's saved playback position. While playing, an RxJava interval held in
 * disposables refreshes the position label, and pause() clears it and stores the position in the
 * current layer. The save and fullscreen buttons both reach startUpload, which hands processing to
 * VideoEditManager.
 */
package tv.heyo.app.ui.editor

import analytics.AnalyticsManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.EditorViewsBinding
import app.chat.callbacks.LiveDataObserverDispatcher
import app.chat.callbacks.ScreenEventObserver as StatusObserver
import com.google.android.exoplayer2.Player as q_2
import com.google.android.exoplayer2.ExoPlayer as t_2
import databinding.BindingUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.media3.hide
import app.media3.show
import app.ui.autocomplete.formatDuration
import io.reactivex.rxjava3.internal.functions.Functions as FunctionHelpers
import glip.gg.R
import app.editor.layer.Layer
import app.editor.layer.LayerType
import app.editor.layer.VideoLayer
import io.reactivex.rxjava3.internal.observers.LambdaObserver as CallbackObserver
import com.google.android.exoplayer2.SeekParameters as SeekSettings
import io.reactivex.rxjava3.core.Observable as ReactiveStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import app.util2.TaskAction
import timeline.TimestampAdapter
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.ui.editor.views.EditorScrollView
import tv.heyo.app.ui.editor.views.VideoLayerView
import app.editor.video.EditorCallback
import app.editor.video.animateScrollTo
import app.editor.video.LayerMaxLengthListener
import app.editor.video.TrimTouchListener
import app.editor.video.VideoEditManager
import app.editor.video.VideoFragmentResultHandler
import java.util.concurrent.TimeUnit

class VideoTrimFragment : Fragment(),
    VideoLayerView.TrimUpdateListener,
    q_2.Listener, EditorScrollView.ScrollListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the position-label tick subscriptions; pause() clears it, which disposes the ticks but
     * leaves the bag usable for later subscriptions.
     */
    val disposables: DisposableBag = DisposableBag()

    /**
     * Read lazily from the "args" entry of the fragment arguments; requireArguments throws when no
     * bundle was set, and the cast fails if the entry is missing or of another type.
     */
    val args: VideoTrimActivity.VideoTrimArgs by lazy {
        requireArguments().get("args") as VideoTrimActivity.VideoTrimArgs
    }
    val adapter = TimestampAdapter()
    /**
     * Assigned in onViewCreated and released in onDestroyView, so it is only usable between those
     * two callbacks.
     */
    lateinit var mediaPlayer: t_2
    var lastPosition = 0L
    /**
     * Stays false until the player reports the ready state, and onScrolled ignores scrolls until
     * then because the duration it scales by is not yet meaningful.
     */
    var isReady = false
    /**
     * True only while onTrimEnd's animated scroll runs, so onScrolled does not seek in response to
     * that programmatic scroll.
     */
    var isScrolling = false
    /**
     * Pixel length that stands for the whole video on the timeline; it is zero until the post in
     * onViewCreated runs after layout.
     */
    var timelineWidth = 0

    /**
     * Set in onCreateView and nulled in onDestroyView, so every binding!! in this class throws
     * outside that window.
     */
    var binding: EditorViewsBinding? = null

    override fun onTrimStart() {
        pause()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // State value 3 is ExoPlayer's ready state; the duration label and position ticks are
            // started only here.
            3 -> {
                isReady = true
                binding!!.durationText.text = "/ ${formatDuration(mediaPlayer.duration)}"
                startPositionUpdates()
            }
        }
    }

    fun addLayer(layer: Layer) {
        // Every layer is registered with VideoEditManager, but only a video layer with a non-empty
        // path gets a view on the timeline.
        VideoEditManager.addLayer(layer)
        when (layer.type()) {
            LayerType.VIDEO -> {
                layer as VideoLayer
                if (!TextUtils.isEmpty(layer.path)) {
                    val layerView = VideoLayerView(requireContext())
                    layerView.select()
                    // Index 0 places the new layer view before any existing children of the
                    // container.
                    binding!!.layersContainerView.addView(
                        layerView, 0
                    )
                    layerView.setVideoDataListener(LayerMaxLengthListener(this, layer))
                    layerView.setOnTrimUpdateListener(this)
                    layerView.setupLayer(viewLifecycleOwner, layer)
                }
            }
            else -> {}
        }
    }

    fun startUpload(needMusic: Boolean?, autoReturn: Boolean) {
        // Pausing first stores the current position in the layer and stops the ticks before the
        // processing view replaces the buttons.
        pause()
        binding!!.processingVideoView.show()
        binding!!.buttonsLayout.hide()
        VideoEditManager.process(VideoFragmentResultHandler(this, autoReturn, needMusic, 1), TaskAction(this, 10), autoReturn)
    }

    fun onPublishClick(needMusic: Boolean) {
        AnalyticsManager.logEventWithCategory("editor_publish_click", "editor")
        // Removing the status observers before uploading stops the StatusObserver added in
        // onViewCreated from reacting to status changes during publishing.
        VideoEditManager.statusLiveData.removeObservers(viewLifecycleOwner)
        startUpload(needMusic, false)
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onTrimEnd() {
        val layer = VideoEditManager.currentLayer ?: return
        // Maps the layer's playback time to a scroll offset: with a width of 1000 px, a duration
        // of 20000 ms and a position of 5000 ms this gives 1000 / 20000 * 5000 = 250 px.
        val finalPosition = timelineWidth / layer.duration.toFloat() * layer.playbackPosition
        isScrolling = true
        animateScrollTo(binding!!.containerScrollView, finalPosition.toInt()) {
            isScrolling = false
            // The seek runs only once the animation has finished, after isScrolling is cleared.
            mediaPlayer.seekTo(layer.playbackPosition.toLong())
        }
    }

    // Refreshes the position label every 10 ms until the subscriptions are cleared
    fun startPositionUpdates() {
        val ticks = ReactiveStream.interval(10L, TimeUnit.MILLISECONDS)
            .observeOn(MainThreadSchedulers.mainThread())
        val observer = CallbackObserver<Long>(
            { updatePositionLabel() },
            { it.printStackTrace() },
            FunctionHelpers.EMPTY_ACTION,
            FunctionHelpers.emptyConsumer()
        )
        ticks.subscribe(observer)
        // Adding the observer to the bag lets pause() stop this stream through
        // disposables.clear().
        disposables.add(observer)
    }

    fun play() {
        binding!!.playButton.setImageResource(R.drawable.ic_pause_outline)
        mediaPlayer.playWhenReady = true
        startPositionUpdates()
    }

    fun pause() {
        binding!!.playButton.setImageResource(R.drawable.ic_play_outline)
        if (mediaPlayer.isPlaying) {
            mediaPlayer.playWhenReady = false
        }
        // The saved position is what onTrimEnd later converts back into a scroll offset.
        VideoEditManager.currentLayer?.playbackPosition = mediaPlayer.currentPosition.toInt()
        disposables.clear()
    }

    fun updatePositionLabel() {
        // Negative positions are skipped so the label never shows them.
        if (mediaPlayer.currentPosition < 0) {
            return
        }
        binding!!.currentPositionText.text = formatDuration(mediaPlayer.currentPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BindingUtils.inflate(inflater, R.layout.fragment_edit, container, false, null) as EditorViewsBinding
        return binding!!.root
    }

    override fun onDestroyView() {
        // The listener is removed and the player released while the binding still exists, before
        // the binding is nulled.
        mediaPlayer.removeListener(this)
        mediaPlayer.release()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("editor")
        val videoPath = args.videoPath
        Log.e("montage", videoPath)
        // The path is stored in VideoEditManager and pushed into the status LiveData before any
        // observer is attached.
        VideoEditManager.tempPath = videoPath
        val statusLiveData = VideoEditManager.statusLiveData
        statusLiveData.value = videoPath
        mediaPlayer = com.google.android.exoplayer2.SimpleExoPlayer.Builder(requireContext()).build()
        binding!!.clipPlayerView.player = mediaPlayer
        binding!!.saveButton.setOnClickListener {
            onPublishClick(false)
        }
        binding!!.replaceButton.setOnClickListener {
            requireActivity().finish()
        }
        val owner = viewLifecycleOwner
        val context = requireContext()
        VideoEditManager.lifecycleOwner = owner
        VideoEditManager.context = context
        // VideoEditManager receives this view lifecycle's events from here on.
        owner.lifecycle.addObserver(VideoEditManager)
        val defaultLayer = VideoLayer(videoPath, 11)
        addLayer(defaultLayer)
        // The width is read inside post because the view has no measured width until layout has
        // run.
        binding!!.scrubView.post {
            timelineWidth = binding!!.scrubView.width
        }
        binding!!.playButton.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                pause()
            } else {
                play()
            }
        }
        binding!!.timestampList.adapter = adapter
        binding!!.containerScrollView.setOnTouchListener(TrimTouchListener(this))
        binding!!.layerNavigationView.setup(viewLifecycleOwner, EditorCallback(this, 0)::invoke)

        VideoEditManager.currentLayerLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserverDispatcher(16) {
                if (it != null) {
                    binding!!.layerNavigationView.setCurrentSelectedLayer(it as Layer)
                } else {
                    binding!!.layerNavigationView.setCurrentSelectedLayer(null)
                }
            })
        statusLiveData.observe(viewLifecycleOwner, StatusObserver(this, 6))
        binding!!.containerScrollView.setScrollListener(this)
        binding!!.fullscreenButton.setOnClickListener {
            onPublishClick(true)
        }
    }

    // Seeks the paused player to the position matching the timeline scroll offset
    override fun onScrolled(scrollY: Int) {
        if (isScrolling || !isReady) {
            return
        }
        // Maps a scroll offset back to playback time, the inverse of onTrimEnd: with a duration of
        // 20000 ms, a width of 1000 px and a scrollY of 250 it gives 20000 / 1000 * 250 = 5000 ms.
        val currentPosition = mediaPlayer.duration / timelineWidth.toFloat() * scrollY
        if (!mediaPlayer.isPlaying) {
            // CLOSEST_SYNC seeks to the nearest sync frame, which is faster than an exact seek
            // while scrubbing.
            mediaPlayer.setSeekParameters(SeekSettings.CLOSEST_SYNC)
            mediaPlayer.seekTo(currentPosition.toLong())
        }
        updatePositionLabel()
    }
}
