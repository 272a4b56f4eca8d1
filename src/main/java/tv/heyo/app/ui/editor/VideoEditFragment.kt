/*
 * Hosts the video editor screen: an ExoPlayer preview of the clip, a stack of timeline layer rows
 * (video, music, sound effects) and the controls that send the edit off for processing. Each layer
 * is registered with the shared VideoEditManager and then drawn as a row in layersContainerView.
 * VideoEditManager also holds the current layer, this fragment as its listener and the view
 * lifecycle. Any path posted to its statusLiveData is loaded into the player. Picked music arrives
 * through onMediaResult and triggers reprocessing, while timeline scrolling and trimming move the
 * player position. The player is built in onViewCreated and released in onDestroyView, and binding
 * is null outside the view's lifetime.
 */
package tv.heyo.app.ui.editor

import com.google.android.exoplayer2.SeekParameters
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import app.editor.video.animateScrollTo
import app.editor.video.dpToPx
import app.editor.video.LayerPositionListener
import app.editor.video.ProcessingCallback
import app.editor.video.VideoEditManager
import timeline.TimestampAdapter
import app.editor.video.VideoFragmentResultHandler
import app.util2.TaskAction
import tv.heyo.app.ui.editor.views.LayerNavigationView
import app.editor.layer.AudioLayer
import app.editor.layer.Layer
import app.editor.layer.LayerType
import app.editor.layer.OverlayLayer
import model.SelectedAudio
import app.editor.layer.VideoLayer
import glip.gg.R
import analytics.AnalyticsManager
import app.media3.hide
import app.media3.show
import app.ui.autocomplete.formatDuration
import app.ui.binding.EditorViewsBinding
import app.ui.binding.SingleTextBaseBinding as LayerEmptyBinding
import tv.heyo.app.feature.chat.VideoTrimActivity
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.ui.editor.music.explorer.MusicExplorerBottomSheet
import tv.heyo.app.ui.editor.views.AudioLayerView
import tv.heyo.app.ui.editor.views.EditorScrollView
import tv.heyo.app.ui.editor.views.SfxLayerView
import tv.heyo.app.ui.editor.views.VideoLayerView
import java.util.concurrent.TimeUnit

/**
 * As a ProcessingCallback it receives picked music, as a trim listener it pauses on trim start and
 * re-syncs the timeline on trim end, and as a player and scroll listener it tracks readiness and
 * turns timeline scrolls into seeks.
 */
class VideoEditFragment : Fragment(), ProcessingCallback, VideoLayerView.TrimUpdateListener,
    Player.Listener,
    EditorScrollView.ScrollListener {
    /**
     * Built in onViewCreated; touching it before then throws, and after onDestroyView it refers to
     * a released player until the next onViewCreated.
     */
    lateinit var mediaPlayer: ExoPlayer
    /**
     * Set on the first STATE_READY and not reset here; onScrolled ignores scrolls until then
     * because the player duration is not yet usable.
     */
    var isPlayerReady = false
    /**
     * Pixel width of scrubView, measured after layout and used as the full timeline span in
     * onScrolled and onTrimEnd; it stays 0 until that posted measurement runs.
     */
    var scrollPosition = 0
    var lastPosition = 0L
    /**
     * True while onTrimEnd animates the timeline, so the scroll events produced by the animation
     * do not trigger seeks in onScrolled.
     */
    var isScrolling = false
    /**
     * Non-null only between onCreateView and onDestroyView; methods that can run later, such as
     * pausePlayback, startProcessing and onMediaResult, check it or use safe calls.
     */
    var binding: EditorViewsBinding? = null
    /**
     * Kept so onSaveInstanceState can store the chosen track and onViewCreated can rebuild its
     * audio layer after recreation.
     */
    var selectedAudio: SelectedAudio? = null
    /**
     * Read on first access; the !! turns a missing "args" parcelable into a NullPointerException
     * at that point.
     */
    val args: VideoTrimActivity.VideoTrimArgs by lazy {
        requireArguments().getParcelable<VideoTrimActivity.VideoTrimArgs>("args")!!
    }
    /**
     * Holds the position-polling subscriptions; pausePlayback clears it, which disposes them but
     * leaves the container usable for later plays.
     */
    val disposables = CompositeDisposable()
    val adapter = TimestampAdapter()


    /**
     * Also fires when the player returns to READY after buffering, such as after a seek, so the
     * duration text is rewritten and another polling subscription is added each time.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            isPlayerReady = true
            binding!!.durationText.text = "/ ${formatDuration(mediaPlayer.duration)}"
            startPositionUpdates()
        }
    }

    /**
     * Draws a placeholder row inviting the user to add music, but only while VideoEditManager
     * reports no audio layers, so a placeholder never sits beside a real music row.
     */
    fun addEmptyLayer(layerType: LayerType) {
        if (VideoEditManager.getAudioLayers().isNotEmpty()) {
            return
        }

        val inflater = LayoutInflater.from(requireContext())
        // Inflated without attaching, then appended at the end of the container below any real
        // layer rows.
        val layerBinding = LayerEmptyBinding.inflate(inflater, binding!!.layersContainerView, false)

        val root = layerBinding.root
        val titleText = layerBinding.title
        when (layerType) {
            LayerType.AUDIO -> {
                titleText.text = getString(R.string.add_music)
                titleText.compoundDrawablePadding = 8f.dpToPx()
                titleText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_music),
                    null,
                    null,
                    null
                )
                root.setOnClickListener { openMusicPicker() }
                // The tag lets onMediaResult find and remove this placeholder once music is
                // picked.
                root.tag = MUSIC_PICKER
            }

            LayerType.SFX -> {
                // Sound-effect placeholders get only a title and no click action.
                titleText.text = getString(R.string.add_sfx)
            }

            else -> {}
        }

        binding!!.layersContainerView.addView(root)
    }


    /**
     * Registers the layer with VideoEditManager before building its row. An empty path, or an
     * inactive fragment for audio, still leaves the layer registered but adds no view.
     */
    fun addLayerView(layer: Layer) {
        VideoEditManager.addLayer(layer)
        when (layer.type) {
            LayerType.VIDEO -> {
                val videoLayer = layer as VideoLayer
                if (!TextUtils.isEmpty(videoLayer.path)) {
                    val videoLayerView = VideoLayerView(requireContext())
                    // The video row always goes to index 0, the top of the container.
                    binding!!.layersContainerView.addView(videoLayerView, 0)

                    videoLayerView.setVideoDataListener(LayerPositionListener(videoLayer))
                    videoLayerView.setOnTrimUpdateListener(this)
                    videoLayerView.setupLayer(viewLifecycleOwner, videoLayer)
                }
            }

            LayerType.AUDIO -> {
                val audioLayer = layer as AudioLayer
                if (!TextUtils.isEmpty(audioLayer.path) && isFragmentActive) {
                    val audioLayerView = AudioLayerView(requireContext())
                    // The insert index is the audio-layer count read after addLayer has run,
                    // placing the row among the audio rows rather than after the placeholder.
                    val index = VideoEditManager.getAudioLayers().size
                    binding!!.layersContainerView.addView(audioLayerView, index)
                    audioLayerView.setOnTrimUpdateListener(this)
                    // Gives the audio row the outer scroll view, which the row can use while the
                    // user drags inside it.
                    audioLayerView.parentScroller = binding!!.containerScrollView
                    audioLayerView.setupLayer(viewLifecycleOwner, audioLayer)
                }
            }

            LayerType.SFX -> {
                val overlayLayer = layer as OverlayLayer
                // Sound-effect rows are inserted at the current overlay-layer count, with no trim
                // listener attached.
                val sFXLayerView = SfxLayerView(requireContext())
                binding!!.layersContainerView.addView(
                    sFXLayerView,
                    VideoEditManager.getOverlayLayers().size
                )
                sFXLayerView.setupLayer(viewLifecycleOwner, overlayLayer)
            }
        }
    }


    /**
     * Pauses first so the preview does not keep running under the bottom sheet; the MUSIC_PICKER
     * tag names the sheet in childFragmentManager.
     */
    fun openMusicPicker() {
        pausePlayback()
        val bottomSheet = MusicExplorerBottomSheet()
        bottomSheet.show(childFragmentManager, MUSIC_PICKER)
        AnalyticsManager.logEventWithCategory("editor_add_music_click", "editor")
    }

    fun startProcessing(isTrim: Boolean?, playAfterProcessing: Boolean) {
        // Returns silently when the view is gone, so no processing starts and no overlay is shown.
        if (!isFragmentActive || binding == null) {
            return
        }
        pausePlayback()
        binding!!.processingVideoView.show()
        binding!!.buttonsLayout.hide()
        // Processing can finish after the view is destroyed: the result handler (kind 0, the edit
        // screen) and the error action (TaskAction 9) check the fragment before touching the views.
        VideoEditManager.process(
            VideoFragmentResultHandler(this, playAfterProcessing, isTrim, 0),
            TaskAction(this, 9),
            playAfterProcessing
        )
    }


    /**
     * Observers are removed first so the processed output is not loaded back into the preview;
     * playAfterProcessing is false because the screen is being left.
     */
    fun publish(skipTrim: Boolean) {
        AnalyticsManager.logEventWithCategory("editor_publish_click", "editor")
        VideoEditManager.statusLiveData.removeObservers(viewLifecycleOwner)
        startProcessing(skipTrim, false)
    }


    // Refreshes the current time shortly after playback starts
    fun startPositionUpdates() {
        // Ticks every 10 ms, about 100 text updates a second, with each tick delivered on the main
        // thread and errors ignored. Each call adds a separate subscription, and all of them end
        // together when pausePlayback clears disposables.
        val disposable = Observable.interval(10L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateCurrentTime()
            }, {})
        disposables.add(disposable)
    }


    /**
     * Pausing keeps the player position fixed while a trim handle is dragged.
     */
    override fun onTrimStart() {
        pausePlayback()
    }


    fun play() {
        if (!isFragmentActive) {
            return
        }
        binding!!.playButton.setImageResource(R.drawable.ic_pause_outline)
        mediaPlayer.playWhenReady = true
        startPositionUpdates()
    }

    /**
     * The same three values build both the new layer and selectedAudio, so the pick survives
     * recreation. The placeholder row is removed, and processing then runs with playback resuming
     * afterwards.
     */
    override fun onMediaResult(filePath: String, audioName: String, audioId: String) {
        val audioLayer = AudioLayer(filePath, audioId, audioName)
        selectedAudio = SelectedAudio(filePath, audioId, audioName)
        binding?.layersContainerView?.let { container ->
            container.findViewWithTag<View>(MUSIC_PICKER)?.let { container.removeView(it) }
        }
        addLayerView(audioLayer)
        VideoEditManager.currentLayer = audioLayer
        startProcessing(null, true)
        AnalyticsManager.logEventWithCategory("editor_music_added", "editor")
    }

    /**
     * Stores the player position in milliseconds on the current layer so onTrimEnd and the
     * fullscreen button can return to it, then stops time polling.
     */
    fun pausePlayback() {
        if (!isFragmentActive || binding == null) {
            return
        }
        binding!!.playButton.setImageResource(R.drawable.ic_play_outline)
        if (mediaPlayer.isPlaying) {
            mediaPlayer.playWhenReady = false
        }

        val currentLayer = VideoEditManager.currentLayer
        currentLayer?.playbackPosition = mediaPlayer.currentPosition.toInt()

        disposables.clear()
    }

    fun updateCurrentTime() {
        // Skips negative positions so the time text never shows one.
        if (mediaPlayer.currentPosition < 0) {
            return
        }
        if (!isFragmentActive) {
            return
        }
        binding?.currentPositionText?.text = formatDuration(mediaPlayer.currentPosition)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditorViewsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The listener is removed and the player released before binding is dropped.
     */
    override fun onDestroyView() {
        mediaPlayer.removeListener(this)
        mediaPlayer.release()
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground stores the position and stops polling.
        pausePlayback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a valid selection is saved, under three keys that onViewCreated requires all
        // together.
        if (selectedAudio != null && selectedAudio!!.isValid) {
            outState.putString(AUDIO_FILE_PATH_ARG, selectedAudio!!.filePath)
            outState.putString(AUDIO_NAME_ARG, selectedAudio!!.audioName)
            outState.putString(AUDIO_ID_ARG, selectedAudio!!.audioId)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackScreenVisited("editor")
        // The clip path is required; a missing "filePath" argument fails here.
        val videoPath = requireArguments().getString("filePath")!!
        Log.e("montage", videoPath)
        VideoEditManager.tempPath = videoPath
        // Set before the observer below is attached; LiveData hands its latest value to a new
        // observer once the view lifecycle is active, so the original clip loads first.
        VideoEditManager.statusLiveData.value = videoPath
        mediaPlayer = com.google.android.exoplayer2.SimpleExoPlayer.Builder(requireContext())
            .build()
        binding!!.clipPlayerView.player = mediaPlayer
        binding!!.saveButton.setOnClickListener { publish(false) }
        binding!!.replaceButton.setOnClickListener {
            pausePlayback()
            requireActivity().onBackPressed()
        }
        val lifecycleOwner = viewLifecycleOwner
        VideoEditManager.lifecycleOwner = lifecycleOwner
        VideoEditManager.context = requireContext()
        lifecycleOwner.lifecycle.addObserver(VideoEditManager)
        // Added first so its row takes index 0 before any audio row.
        addLayerView(VideoLayer(videoPath))

        // A restored music layer is rebuilt and reprocessed only when all three keys are present
        // and valid; otherwise the music placeholder is shown.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(AUDIO_ID_ARG)
                && savedInstanceState.containsKey(AUDIO_NAME_ARG)
                && savedInstanceState.containsKey(AUDIO_FILE_PATH_ARG)
            ) {
                val audioName = savedInstanceState.getString(AUDIO_NAME_ARG)
                selectedAudio = if (audioName != null) {
                    SelectedAudio(
                        savedInstanceState.getString(AUDIO_FILE_PATH_ARG),
                        savedInstanceState.getString(AUDIO_ID_ARG),
                        audioName
                    )
                } else null
                if (selectedAudio != null && selectedAudio!!.isValid) {
                    val audioLayer = AudioLayer(
                        selectedAudio!!.filePath,
                        selectedAudio!!.audioId,
                        selectedAudio!!.audioName
                    )
                    addLayerView(audioLayer)
                    VideoEditManager.currentLayer = audioLayer
                    startProcessing(null, true)
                }
            } else {
                addEmptyLayer(LayerType.AUDIO)
            }
        } else {
            addEmptyLayer(LayerType.AUDIO)
        }

        // The timeline width is only known after layout
        binding!!.scrubView.post {
            binding?.let { scrollPosition = it.scrubView.width }
        }
        binding!!.playButton.setOnClickListener {
            if (!mediaPlayer.isPlaying) play() else pausePlayback()
        }
        binding!!.timestampList.adapter = adapter
        // Any touch on the timeline clears isScrolling so user drags seek again; returning false
        // lets the scroll view still handle the touch.
        binding!!.containerScrollView.setOnTouchListener { _, _ ->
            isScrolling = false
            false
        }
        binding!!.layerNavigationView.setup(viewLifecycleOwner) { action ->
            // Every navigation action leaves the selected layer; closing leaves the editor and
            // music opens the picker.
            VideoEditManager.setCurrentLayer(null)
            when (action) {
                LayerNavigationView.NavigationAction.EDITOR_CLOSE -> requireActivity().onBackPressed()
                LayerNavigationView.NavigationAction.MUSIC -> openMusicPicker()
                else -> {}
            }
        }

        VideoEditManager.currentLayerLiveData.observe(viewLifecycleOwner) { layerType ->
            binding!!.layerNavigationView.setCurrentSelectedLayer(layerType)
        }

        // Makes this fragment the receiver of VideoEditManager's callbacks, including
        // onMediaResult.
        VideoEditManager.listener = this
        // Each posted path, whether the original clip or a processed result, replaces the media
        // item and re-prepares the player, which leads back to onPlaybackStateChanged.
        VideoEditManager.statusLiveData.observe(viewLifecycleOwner) { path ->
            mediaPlayer.addListener(this)
            mediaPlayer.setMediaItem(MediaItem.fromUri(path!!))
            mediaPlayer.prepare()
        }

        binding!!.containerScrollView.setScrollListener(this)

        // Seeks the player back to the position stored on the current layer; with no current layer
        // it does nothing.
        binding!!.fullscreenButton.setOnClickListener {
            val currentLayer = VideoEditManager.currentLayer
            if (currentLayer != null) {
                mediaPlayer.seekTo(currentLayer.playbackPosition.toLong())
            }

        }
    }

    override fun onTrimEnd() {
        val currentLayer = VideoEditManager.currentLayer
        if (currentLayer != null) {
            // Maps the stored time to a scroll offset. Example: scrollPosition 1000 px, duration
            // 20000 ms and playbackPosition 5000 ms give progress 0.05 and an offset of 250 px.
            // After the animation the player seeks to 5000 ms.
            val progress = scrollPosition.toFloat() / currentLayer.duration.toFloat()
            val position = (progress * currentLayer.playbackPosition.toFloat())
            isScrolling = true
            animateScrollTo(binding!!.containerScrollView, position.toInt()) {
                isScrolling = false
                mediaPlayer.seekTo(currentLayer.playbackPosition.toLong())
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /**
         * Used both as the placeholder's view tag and as the bottom sheet's fragment tag.
         */
        private const val MUSIC_PICKER = "MUSIC_PICKER"
        private const val AUDIO_FILE_PATH_ARG = "audio_file_path"
        private const val AUDIO_NAME_ARG = "audio_name"
        private const val AUDIO_ID_ARG = "audio_id"
    }

    // Maps the timeline scroll offset to a playback position
    override fun onScrolled(progress: Int) {
        if (isScrolling || !isPlayerReady) return
        // Scales scroll pixels to milliseconds. Example: duration 30000 ms, scrollPosition 1500 px
        // and progress 300 give 20 × 300 = 6000 ms.
        val position = (mediaPlayer.duration.toFloat() / scrollPosition) * progress
        if(!mediaPlayer.isPlaying) {
            // CLOSEST_SYNC lands on the nearest keyframe, so scrubbing is fast, but the shown
            // frame can differ from the computed position.
            mediaPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC)
            mediaPlayer.seekTo(position.toLong())
        }
        updateCurrentTime()
    }
}
