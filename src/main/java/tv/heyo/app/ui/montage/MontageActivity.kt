/*
 * Runs the montage screen: it shows a start state, takes a list of selected clip paths back from
 * another screen, builds a MontageCreator from those paths and the chosen type and duration, and
 * runs it on an I/O thread while a progress view updates. Afterwards it shows a success state with
 * a looping ExoPlayer preview and publish, save, share, customise and recreate buttons, or a clip
 * timeline preview. The fields videos, montageType, selectedDuration, montageCreator, player and
 * the two disposables are state shared across these steps. videos is lateinit and is only assigned
 * in onActivityResult, so that must run before startMontageCreation or showClipPreviews.
 */
package tv.heyo.app.ui.montage

import app.callbacks.ConsumerDispatch
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import app.callbacks.ObserverDispatch
import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.viewModelScope
import app.clicks.ViewClickListener3
import app.chat.callbacks.ActionConsumer
import app.chat.callbacks.ClickActionListener2
import app.chat.callbacks.DialogActionLambda
import app.chat.callbacks.UiEventAdapter
import app.ui.listeners.ClickListener as ViewClickListener
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import com.cyderen.base.data.models.Glip
import app.media.util.StoryLoader
import data.local.GlipRepository
import app.ui.binding.MediaPreviewBinding
import events.EventBus as AppEvents
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.video.VideoActionFunction
import glip.gg.R
import ui.handlers.OnClickDispatcher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import items.ClipClickCallback
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.listeners.DispatchClickListener
import app.listeners.FunctionObserver
import app.listeners.TaggedClickListener
import app.callbacks7.getVideoThumbnail as createVideoThumbnail
import app.callbacks7.getVideoDuration as duration
import app.callbacks7.saveBitmap
import app.montage.AutoMontageViewModel
import app.montage.ClipAdapter
import app.montage.ContentDataSourceProvider
import app.montage.getMontageSound
import montage.GlipRepositoryProvider
import app.montage.AnalysisController as MiniClipEditorController
import app.montage.MontageActivityCallback
import app.montage.MontageStartupAction as MontageScopeProvider
import app.montage.MontageSpeedSelectionListener
import app.montage.MontageTimelineController
import app.montage.RandomAudioFallbackHandler
import app.montage.SelectionMode
import app.callbacks5.ActionDispatcher as ActivityActionDispatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.UserPrefs
import app.media.callbacks.MultiCallback
import app.follow.VideoFeedOrMontageTask
import tv.heyo.app.BaseActivity
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.montage.MontageCreator
import unnamed.ActionDispatcher
import unnamed.KoinModuleDispatcher
import unnamed.LambdaDispatcher
import app.media4.LifecycleUtils
import app.media4.buildImagePath
import app.media4.UiUtils

class MontageActivity : BaseActivity() {

    /**
     * Built on first read; the result of the startup action is cast to MontageScreenArgs, so any
     * other type throws ClassCastException at that point.
     */
    val montageScopeLazy = lazy { MontageScopeProvider(this, 0)() as MontageScreenArgs }
    val montageScope by montageScopeLazy
    lateinit var binding: MediaPreviewBinding
    lateinit var montageCreator: MontageCreator

    var player : SimpleExoPlayer? = null;

    lateinit var montageType: SelectionMode

    val viewModel: AutoMontageViewModel by viewModel()

    val previewStore: GlipRepository by lazy(GlipRepositoryProvider(this, 0))

    /**
     * Target montage length passed to every MontageCreator built here; it starts at 30 until
     * something changes it.
     */
    var selectedDuration: Float = 30f

    /**
     * Holds the task started next to the montage job in startMontageCreation; it is disposed in
     * onDestroy.
     */
    var creatorDisposable: Disposable? = null

    /**
     * Holds the running montage job; a new start disposes the old one first.
     */
    private var montageDisposable: Disposable? = null

    // Latest analysis controller, paused together with the activity
    var analysisController: MiniClipEditorController? = null

    // Paths of the selected clips
    lateinit var videos: List<String>

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Starts one montage run. It switches the screen to the progress layout, builds a fresh
     * analysis controller and MontageCreator, picks the audio, then runs createMontage on an I/O
     * thread and delivers the result or error to main-thread handlers. With an empty clip list it
     * returns before any UI changes.
     */
    fun startMontageCreation(musicId: String?, peaks: HashMap<String, ArrayList<Float>>?) {
        if(videos.isEmpty()){
            return;
        }
        // Show progress UI
        binding.montageTitle.show()
        binding.progressBar.show()
        binding.montageCustomiseContainer.hide()
        binding.montageDescription.show()
        binding.tvMontageDescription.text = getString(R.string.hold_on_processing_video_create_montage)
        binding.montageProgressContainer.show()
        binding.montageDescription.show()

        // Reset progress state for new creation attempt
        viewModel.progressLiveData.postValue(0)

        val outputPath = createOutputPath()

        // The controller is stored so onPause can pause it; only its progressTracker is passed on,
        // to both the creator and the result handlers.
        val progressTracker = MiniClipEditorController(this, binding, viewModel)
            .also { analysisController = it }
            .progressTracker

        montageCreator = MontageCreator(
            this,
            montageType,
            selectedDuration,
            videos,
            UserPrefs.getUserName(),
            outputPath,
            LambdaDispatcher(8),
            progressTracker,
            peaks
        )

        // With no music id the view model's sound state is cleared and a sound is fetched in the
        // view model's coroutine scope. The LiveData observer is tied to this activity's
        // lifecycle, so it stops delivering once the activity is destroyed. With an id, that id
        // becomes the creator's audioUri directly.
        if(musicId == null){
            val soundViewModel = viewModel
            soundViewModel.soundPath = null
            soundViewModel.soundPathLiveData.postValue(null)
            soundViewModel.soundTitle = ""
            soundViewModel.viewModelScope.launch(
                RandomAudioFallbackHandler(soundViewModel),
                block = { soundViewModel.getMontageSound() }
            )
            viewModel.soundPathLiveData.observe(this, FunctionObserver(12) { ActivityActionDispatcher(this, 29).invoke(it) })
        }else{
            montageCreator.audioUri = musicId
        }

        creatorDisposable = Single.fromCallable<Any>(VideoFeedOrMontageTask(this, 1) as java.util.concurrent.Callable<Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConsumerDispatch(9, ActionDispatcher(10)),
                ObserverDispatch(9, VideoActionFunction(7) as (Any?) -> Any?)
            )

        // Disposing the previous job first means only the newest run can reach the success or
        // error handlers.
        montageDisposable?.dispose()
        // createMontage blocks, so it runs on the I/O scheduler. observeOn moves the result back
        // to the main thread, where the handlers can touch views.
        montageDisposable = Single.fromCallable { montageCreator.createMontage() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionConsumer(6, DialogActionLambda(3,
                this,
                outputPath,
                progressTracker
            )), UiEventAdapter(MultiCallback(9, this, progressTracker), 6))

        AnalyticsManager.logEvent(
            "montage_create_start",
            data = hashMapOf(
                "num_videos" to videos.size
            )
        )
    }

    /**
     * For request 345 with RESULT_OK, the "videos" extra replaces the clip list. data!! throws if
     * no intent came back. If the view model already holds a montage path, that result is shown
     * again instead of loading the clips. Any other request or result code resets the screen to
     * its start state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 345 && resultCode == RESULT_OK){
            videos = data!!.getSerializableExtra("videos") as ArrayList<String>
            if (viewModel.montagePath != null) {
                showMontageSuccess(viewModel.montagePath!!)
            }
            else
            {
                StoryLoader.loadStories(videos, this, MontageActivityCallback(this, 0))
            }

        }else{
            showInitialState()
        }

    }

    /**
     * The binding must be inflated and set before showInitialState, which reads binding views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(R.color.background_default, window)
        binding = MediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AnalyticsManager.trackScreenVisited("auto_montage")

        showInitialState()
    }

    /**
     * Frees the player, marks creator progress inactive, drops both Rx jobs and cancels FFmpeg
     * work. Any exception is printed and logged, and super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            // Release player resources
            player?.release()

            // Release MontageCreator resources
            if (::montageCreator.isInitialized) {
                // Stop progress updates
                val montageProgress = montageCreator.montageProgress
                // lastUpdate is set to the time elapsed since startTime, not to the current clock
                // time.
                montageProgress.active = false
                montageProgress.lastUpdate = System.currentTimeMillis() - montageProgress.startTime
            }

            // Dispose of any pending RxJava subscriptions
            creatorDisposable?.dispose()
            montageDisposable?.dispose()

            // Cancel any FFmpeg sessions still known to FFmpegKit
            for (session in FFmpegKitConfig.getSessions()) {
                session.cancel()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            e.logException()
        }
        super.onDestroy()
    }

    /**
     * Playback is paused only when it is actually playing, and the analysis controller is paused
     * too. Exceptions are swallowed so the pause always completes.
     */
    override fun onPause() {
        super.onPause()
        try {
            if (player?.isPlaying == true) {
                player?.playWhenReady = false
            }
            analysisController?.pause()
        } catch (e: Exception) {

        }
    }

    /**
     * Playback restarts only when a player exists and is not playing; a null player does nothing.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (player?.isPlaying == false) {
                player?.playWhenReady = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Create output path for generated montage
     */
    fun createOutputPath(): String {
        // The millisecond timestamp gives each call its own file name under filesDir/montage; two
        // calls within the same millisecond would get the same path.
        return "$filesDir/montage/tmp_ggtv_montage_clip_${System.currentTimeMillis()}.mp4"
    }

    // ========================================
    // VIEW MANAGEMENT METHODS
    // ========================================

    fun hidePreviewViews() {
        // The player is released before its view is hidden, so no decoder stays in use behind a
        // hidden view.
        releasePlayer()
        binding.playerClipPreview.hide()
        binding.montageSuccessContainer.hide()
        binding.montageTitle.hide()
        binding.montageDescription.hide()
        binding.montageDurationSelector.hide()
        binding.btnSelectVideo.hide();
    }

    /**
     * stop(false) keeps the playlist while stopping, then release frees the player. The view is
     * detached so it does not keep the released instance.
     */
    fun releasePlayer() {
        player?.stop(false)
        player?.release()
        binding.player.player = null
    }


    fun preparePlayer(playerView: PlayerView, video: String) {
        // Any earlier player is released first, so at most one instance is alive at a time.
        releasePlayer()

        // Create a new player
        player = SimpleExoPlayer.Builder(this).build()
        playerView.player = player

        // Create media source from URI
        val localVideoUri  = Uri.parse(video)

        val dataSpec = DataSpec(localVideoUri)
        val application: HeyoApplication = HeyoApplication.instance
        val fileDataSource = if(video.startsWith("content://")){
            ContentDataSource(this)
        }else{
            FileDataSource()
        }

        try {
            // Opening and closing the source once checks that it is readable. An IOException is
            // only printed, and player setup goes on either way.
            fileDataSource.open(dataSpec)
            fileDataSource.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val uriDataSourceFactory: DataSource.Factory = ContentDataSourceProvider(fileDataSource, 1)


        val videoMediaSource = ProgressiveMediaSource.Factory(
            uriDataSourceFactory,
            DefaultExtractorsFactory()
        ).createMediaSource(MediaItem.fromUri(localVideoUri))

        // Configure and start playback
        player?.repeatMode = 1 // Player.REPEAT_MODE_ONE
        player?.setMediaSource(videoMediaSource)
        player?.prepare()
        player?.playWhenReady = true
    }

    /**
     * Replaces the customise and success views with the error view and offers the select-video
     * button again.
     */
    fun showErrorState() {
        binding.montageCustomiseContainer.hide()
        binding.montageSuccessContainer.hide()
        binding.errorContainer.show()
        setupSelectVideoButton()
    }

    /**
     * Resets to the start screen in manual mode. Because montageType is assigned here, the later
     * isInitialized check sees an initialized value and the when sets the subtitle for that mode.
     */
    fun showInitialState() {
        binding.initialContent.show()
        binding.montageTitle.show()
        binding.errorContainer.hide()

        binding.clipSelected.hide();
        montageType = SelectionMode.MANUAL
        binding.subTitle.setText(getString(R.string.montage_manual_subtitle))

        // Fades in only when not already visible, so repeated calls do not replay the animation.
        binding.montageDurationSelector.takeIf { it.visibility != View.VISIBLE }?.let { UiUtils.fadeIn(it) }

        // Set up duration selection listeners
        binding.chooseDurationGrp.setOnCheckedChangeListener(MontageSpeedSelectionListener(this));

        if (!::montageType.isInitialized) {
            binding.subTitle.setText(getString(R.string.montage_initial_subtitle))
        } else {
            when (montageType) {
                SelectionMode.AUTO -> binding.subTitle.setText(getString(R.string.montage_auto_subtitle))
                SelectionMode.MANUAL -> binding.subTitle.setText(getString(R.string.montage_manual_subtitle))
            }
        }
    }

    // ========================================
    // DIALOG AND UI INTERACTION
    // ========================================

    fun setupSelectVideoButton() {
        // Same visibility guard as the duration selector; the click listener is attached on every
        // call.
        binding.btnSelectVideo.takeIf { it.visibility != View.VISIBLE }?.let { UiUtils.fadeIn(it) }
        binding.btnSelectVideo.setOnClickListener(ViewClickListener3(this, 8))
    }

    // ========================================
    // SHOW CLIP PREVIEWS
    // ========================================

    fun showClipPreviews() {
        // Create montage controller if not already created
        if (!::montageCreator.isInitialized) {
            // The creator is built only once; later calls reuse it and its videoPeaks. This first
            // build passes null peaks.
            viewModel.progressLiveData.postValue(0)

            val outputPath = createOutputPath()

            val progressTracker = MiniClipEditorController(this, binding, viewModel)
                .also { analysisController = it }
                .progressTracker

            // Create the creator
            montageCreator = MontageCreator(
                this,
                montageType,
                selectedDuration,
                videos,
                UserPrefs.getUserName(),
                outputPath,
                KoinModuleDispatcher(10),
                progressTracker,
                null
            )
        }

        // Build peak data map (asset -> peaks) for the timeline controller
        val peaks = HashMap<String, ArrayList<Float>>()
        for (file in montageCreator.videoPeaks) {
            if (peaks.containsKey(file.file)) {
                peaks[file.file]!!.add(file.pkt_pts_time)
                continue
            }
            peaks[file.file] = ArrayList()
            peaks[file.file]!!.add(file.pkt_pts_time)
        }

        // Wire the preview player, the add-music button and the clip list
        val controller = MontageTimelineController(this, binding, viewModel, videos,
            peaks, MontageActivityCallback(this, 1)
        )
        val previewBinding = controller.binding
        previewBinding.playerClipPreview.show()
        previewBinding.montageCustomiseContainer.show()
        previewBinding.tvAddMusic.setOnClickListener(ViewClickListener(controller, 3))
        val clips = controller.clipPaths
        val inputClips = previewBinding.rvInputClips
        // One clip plays at once and the list is hidden; otherwise the list is shown and the clip
        // callback works through the controller.
        if (clips.size == 1) {
            controller.startPlayback(clips[0])
            inputClips.hide()
        } else {
            inputClips.show()
            inputClips.adapter = ClipAdapter(clips, ClipClickCallback(controller, 1))
        }
    }

    /**
     * Show montage creation success state
     */
    fun showMontageSuccess(path: String) {
        // Does nothing once the activity is finishing, so a late result from the background job
        // does not touch a closing screen.
        if (isFinishing) return

        binding.progressBar.hide()
        binding.tvMontageDescription.setText(getString(R.string.montage_created_successfully))
        binding.montageProgressContainer.hide()
        binding.montageSuccessContainer.show()
        binding.montageDescription.show()

        // The montage at path plays in a loop in the success view.
        preparePlayer(binding.player, path)

        // Wire up progress listener to update progress bar

        binding.seekBar.max = 1000

        // Tick every 40 ms on the main thread; disposed with the activity
        val progressUpdates = (
            (
                Observable.interval(40L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
            ).map(
            MontageActivityCallback(this, 2) as (Any?) -> Any)
        )
        // The observer ignores emitted values because the work is done in the map step. Disposal
        // is tied to activity destruction so the interval does not outlive the screen.
        val progressObserver = LambdaObserver<Any?>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        progressUpdates.subscribe(progressObserver)
        LifecycleUtils.disposeWhenDestroyed(this, progressObserver)

        binding.viewPublish.setOnClickListener(
            ClickActionListener2(
                5,
                this,
                path
            )
        )
        binding.viewCustomise.setOnClickListener(ViewClickListener(this, 2))

        binding.viewRecreate.setOnClickListener(OnClickDispatcher(this, 6))

        // Save and share each receive the montage path, so they act on this result file.
        binding.viewSave.setOnClickListener(DispatchClickListener(17, this, path))

        binding.viewShare.setOnClickListener(TaggedClickListener(16, this, path))
    }

    /**
     * Track montage success button click
     */
    fun trackSuccessButtonClick(action: String) {
        AnalyticsManager.logEvent(
            "montage_success_button_click",
            data = hashMapOf("action" to action)
        )
    }

    /**
     * Save a thumbnail for the clip and store the clip as a Glip
     */
    suspend fun saveClipThumbnail(
        context: Context?,
        clipUri: Uri?,
        clipId: String
    ) {
        // Extract file path from URI with null safety
        val videoPath = when {
            clipUri == null || context == null -> null
            clipUri.scheme.equals("content", ignoreCase = true) -> {
                context?.let { ctx ->
                    try {
                        // Content URIs are resolved through the "_data" column. An empty cursor
                        // yields null, and an exception is printed and also yields null.
                        val cursor = ctx.contentResolver.query(
                            clipUri, arrayOf("_data"), null, null, null
                        )
                        cursor?.use {
                            val dataIndex = it.getColumnIndexOrThrow("_data")
                            if (it.moveToFirst()) it.getString(dataIndex) else null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            clipUri.scheme.equals("file", ignoreCase = true) -> {
                clipUri.path
            }
            else -> null
        }

        // A non-null path means the first branch was skipped, so context is non-null here and the
        // !! below cannot throw.
        if (videoPath != null) {
            val repository = previewStore
            // Generate thumbnail
            val destinationPath = buildImagePath(context!!, "thumb", clipId, ".jpg")
            // A failed thumbnail only skips the image; the Glip is still stored.
            try {
                val thumbnail = createVideoThumbnail(context, videoPath)

                if (destinationPath != null && thumbnail != null) {
                    saveBitmap(thumbnail, destinationPath);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Save clip metadata to database
            val thumbnailPath = destinationPath ?: ""
            val videoDuration = duration(context as android.content.ContextWrapper, videoPath)
            val createdAt = System.currentTimeMillis()
            val glip = Glip(
                "clip",
                clipId,
                videoPath,
                thumbnailPath,
                timestamp = createdAt,
                duration = videoDuration,
                isLocalGlip = true
            )

            // After the insert, event 18 is posted on the app event bus.
            repository.insertGlip(glip)
            AppEvents.post(18)
        }
    }

    /**
     * Carries the montage type between screens. It is written as the enum's name and read back
     * with valueOf, so a missing or unknown name throws when unparcelled.
     */
    data class MontageScreenArgs(
        val montageType: SelectionMode
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(montageType.name) }

        class MontageScreenArgsCreator : Parcelable.Creator<MontageScreenArgs> {
            override fun createFromParcel(parcel: Parcel) =
                MontageScreenArgs(SelectionMode.valueOf(parcel.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<MontageScreenArgs>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MontageScreenArgs> = MontageScreenArgsCreator()
        }
    }
}
