/*
 * Shows a screen that builds an automatic montage from chosen video files, then plays the result
 * in a loop with publish, share, save, customise and recreate actions. The clip paths come from
 * navigation arguments or, if those are empty, from a picker whose result arrives in
 * onActivityResult. A loader in onViewCreated feeds them to showProcessing, which runs
 * MontageCreator on an IO thread and hands the output path to showMontageResult. The view model
 * keeps that path, so a recreated view plays the stored montage instead of rebuilding it. The
 * binding is built by hand in onCreateView, so every method that uses it must run after that.
 */
package tv.heyo.app.ui.montage

import analytics.AnalyticsManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.media.util.StoryLoader
import app.media3.hide
import app.media3.logException
import app.media3.show
import app.montage.AutoMontageFragmentArgs
import app.montage.AutoMontageViewModel
import app.montage.ContentDataSourceProvider
import app.montage.getMontageSound
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.media4.LifecycleUtils
import app.ui.binding.AutoMontageBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.FileDataSource
import glip.gg.R
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.feature.editor.videopicker.VideoPickerActivity
import tv.heyo.app.ui.editor.views.WaveformSeekBar
import tv.heyo.app.view.WavesView

class AutoMontageFragment : Fragment() {
    companion object {

        const val defaultFlags = 0

    }

    /**
     * Set in onCreateView and cleared in onDestroy; most methods dereference it with !!, so they
     * must only run while the view exists.
     */
    internal var binding: AutoMontageBinding? = null
    private var player: ExoPlayer? = null
    private val argsViewModel: AutoMontageFragmentArgs by navArgs()
    /**
     * Assigned in onCreate before any reader runs, and replaced by the picker result or the loaded
     * stories.
     */
    internal lateinit var videos: List<String>
    /**
     * Scoped to the fragment rather than its view, so montagePath survives view recreation.
     */
    internal val creatorViewModel by viewModel<AutoMontageViewModel>()

    /**
     * Releases the current player and hides the result views; the field keeps the released
     * instance until showMontageResult builds a new one.
     */
    private fun resetPlayer() {
        player?.stop(false)
        player?.release()
        binding!!.playerView.player = null
        hide(binding!!.playerClipPreview)
        hide(binding!!.montageSuccessContainer)
        hide(binding!!.montageTitle)
        hide(binding!!.montageDescription)

    }

    private fun showProcessing() {
        // With no clips there is nothing to build, so the screen is left as it is.
        if (videos.isEmpty()) {
            return
        }
        show(binding!!.montageTitle)
        show(binding!!.progressBar)
        hide(binding!!.montageCustomiseContainer)
        show(binding!!.montageDescription)
        binding!!.tvMontageDescription.text =
            (getString(R.string.processsing_video_create_montage))
        show(binding!!.montageProgressContainer)
        show(binding!!.montageDescription)
        // Resets progress to 0 before a new run, so a recreate does not start from the previous
        // value.
        creatorViewModel.progressLiveData.setValue(0)
        val outputDir = requireContext().filesDir.toString()
        val startTime = System.currentTimeMillis()
        // The montage is made as MontageActivity makes it: the music fetched while the clips'
        // moments are found, the result shown once the file is written.
        val progressTracker = app.montage.ProgressTracker()
        // For example, with filesDir "/files" and startTime 12345, the output is
        // "/files/montage/tmp_ggtv_montage_clip_12345.mp4"; the timestamp gives each run its own
        // file.
        val outputPath = "$outputDir/montage/tmp_ggtv_montage_clip_$startTime.mp4"
        val creator = tv.heyo.app.feature.montage.MontageCreator(requireContext(), app.montage.SelectionMode.AUTO, 30f,
            videos, app.prefs.UserPrefs.getUserName(), outputPath, {}, progressTracker, null)
        // The sound path can arrive while the montage is being built, so each value the view model
        // publishes is written into the creator's audioUri.
        creatorViewModel.soundPathLiveData.observe(viewLifecycleOwner) { creator.audioUri = it }
        // The handler is passed as the coroutine context of the sound fetch.
        creatorViewModel.viewModelScope.launch(app.montage.RandomAudioFallbackHandler(creatorViewModel)) { creatorViewModel.getMontageSound() }
        // createMontage blocks, so it runs on the IO scheduler and only its outcome returns to the
        // main thread. On success, the path is stored in the view model before it is shown, and
        // errors go to MultiCaseCallback.
        val creation = io.reactivex.rxjava3.core.Single.fromCallable { creator.createMontage() }
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ creatorViewModel.montagePath = outputPath; showMontageResult(outputPath) },
                { app.jaldavel.MultiCaseCallback(6, this, progressTracker)(it) })
        // Disposing with the view lifecycle keeps a late result from touching a destroyed view.
        LifecycleUtils.disposeWhenDestroyed(viewLifecycleOwner, creation)
    }


    internal fun showMontageResult(path: String) {
        // Returns quietly if the view is already gone, since it can be called from asynchronous
        // callbacks.
        val binding = binding ?: return
        hide(binding.progressBar)
        binding.tvMontageDescription.text = (getString(R.string.montage_created_successfully))
        hide(binding.montageProgressContainer)
        show(binding.montageSuccessContainer)
        show(binding.montageDescription)
        val playerView = binding.playerView
        // Any earlier player is stopped and released before a new one is built, so repeated calls
        // hold at most one player.
        player?.stop(false)
        player?.release()
        binding.playerView.player = null
        player = com.google.android.exoplayer2.SimpleExoPlayer.Builder(requireContext()).build()

        playerView.player = player
        val uri = Uri.parse(path)
        val dataSpec = DataSpec(uri)


        val classType =
            if (path.startsWith(
                    "content://",
                    false,
                )
            ) ContentDataSource(requireContext())
            else FileDataSource()

        // Opens and closes the source once as a probe; an IOException is only printed, and player
        // setup continues.
        try {
            classType.open(dataSpec)
            classType.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val dataSource = ContentDataSourceProvider(
            classType,
            0,
        )
        val mediaSource = ProgressiveMediaSource.Factory(dataSource, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(uri))
        // REPEAT_MODE_ONE loops the montage until the player is released.
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.setMediaSource(mediaSource)
        player?.prepare()
        player?.playWhenReady = true
        // With max 1000, progress is in thousandths of the duration.
        binding.seekBar.max = 1000


        // Every 40 ms the seek bar is updated: position 15000 ms of 60000 ms gives
        // 15000*1000/60000 = 250. The duration > 0 check skips an unknown (negative) or zero
        // duration and avoids dividing by zero.
        val progressDisposable = io.reactivex.rxjava3.core.Observable.interval(40, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .map {
                val currentPlayer = player
                if (currentPlayer != null && currentPlayer.duration > 0) {
                    this.binding?.seekBar?.progress =
                        (currentPlayer.currentPosition * 1000 / currentPlayer.duration).toInt()
                }
            }
            .subscribe()
        LifecycleUtils.disposeWhenDestroyed(viewLifecycleOwner, progressDisposable)

        // Publish opens the publish screen with a copy of the montage in Movies (ClickDispatcher 19), Share the
        // share sheet with such a copy (ViewClickListener 13); each logs its click.
        binding.viewPublish.setOnClickListener {
            app.listeners2.ClickDispatcher(19, this, path).onClick(it)
        }
        binding.viewCustomise.setOnClickListener {
            trackSuccessButtonClick("customise")
        }
        // Recreate builds a new montage from the same clip list; the stored montagePath is
        // overwritten only when the new build succeeds.
        binding.viewRecreate.setOnClickListener {
            trackSuccessButtonClick("recreate")

            resetPlayer()
            showProcessing()
        }
        binding.viewSave.setOnClickListener {
            trackSuccessButtonClick("save")
        }
        binding.viewShare.setOnClickListener {
            app.listeners.ViewClickListener(13, this, path).onClick(it)
        }
    }
    /**
     * Logs one analytics event per click, with the button name under "action"; customise and save
     * do nothing else.
     */
    internal fun trackSuccessButtonClick(value: String) {
        AnalyticsManager.logEventWithCategory(
            "montage_success_button_click",
            data = mapOf("action" to value),
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 345 with RESULT_OK replaces the clip list. Any other result, including
        // a cancel, pops the screen. On success, data must carry a "videos" list.
        if (requestCode == 345 && resultCode == Activity.RESULT_OK) {
            videos = data!!.getSerializableExtra("videos") as ArrayList<String>
            showProcessing()
        } else {
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing filePaths argument counts as empty and opens the picker, whose result comes
        // back through onActivityResult.
        videos = argsViewModel.filePaths?.asList() ?: emptyList()
        if (videos.isEmpty()) {
            VideoPickerActivity.VideoPickerLauncher.launchFromFragment(
                this,
                1,
                getString(R.string.launch_auto_montage),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_auto_montage, container, false)

        // Every view of the layout is required; the first missing one is reported by its resource name.
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id),
                )

        requireChild<LinearLayout>(R.id.btn_create_montage)
        requireChild<LinearLayout>(R.id.clip_actions_container)
        requireChild<ImageButton>(R.id.ivPlay)
        val montageCustomiseContainer = requireChild<LinearLayout>(R.id.montage_customise_container)
        val montageDescription = requireChild<LinearLayout>(R.id.montage_description)
        val montageProgressContainer = requireChild<FrameLayout>(R.id.montage_progress_container)
        val montageProgressValue = requireChild<TextView>(R.id.montage_progress_value)
        val montageSuccessContainer = requireChild<ConstraintLayout>(R.id.montage_success_container)
        val montageTitle = requireChild<TextView>(R.id.montage_title)
        requireChild<WaveformSeekBar>(R.id.musicSeekbar)
        val playerView = requireChild<PlayerView>(R.id.player)
        val playerClipPreview = requireChild<PlayerView>(R.id.player_clip_preview)
        val progressBar = requireChild<ProgressBar>(R.id.progress_bar)
        requireChild<RecyclerView>(R.id.rv_input_clips)
        requireChild<RecyclerView>(R.id.rv_video_frames)
        val scrubView = requireChild<View>(R.id.scrubView)
        val seekBar = requireChild<ProgressBar>(R.id.seek_bar)
        requireChild<LinearLayout>(R.id.success_actions_container)
        requireChild<TextView>(R.id.tv_add_music)
        val tvMontageDescription = requireChild<TextView>(R.id.tv_montage_description)
        requireChild<TextView>(R.id.tv_progress_subtitle)
        requireChild<TextView>(R.id.tv_progress_title)
        requireChild<TextView>(R.id.tv_progress_title2)
        val viewCustomise = requireChild<TextView>(R.id.view_customise)
        val viewPublish = requireChild<LinearLayout>(R.id.view_publish)
        val viewRecreate = requireChild<TextView>(R.id.view_recreate)
        val viewSave = requireChild<TextView>(R.id.view_save)
        val viewShare = requireChild<TextView>(R.id.view_share)
        requireChild<WavesView>(R.id.wavesView)

        // The root view must be a ConstraintLayout; any other root type fails this cast.
        binding = AutoMontageBinding(
            view as ConstraintLayout,
            montageCustomiseContainer,
            montageDescription,
            montageProgressContainer,
            montageProgressValue,
            montageSuccessContainer,
            montageTitle,
            playerView,
            playerClipPreview,
            progressBar,
            scrubView,
            seekBar,
            tvMontageDescription,
            viewCustomise,
            viewPublish,
            viewRecreate,
            viewSave,
            viewShare,
        )
        return view
    }

    override fun onDestroy() {
        // Any exception here is printed and logged, so the binding is always cleared and
        // super.onDestroy always runs.
        try {
            player?.release()
            // The montage creator is never initialised, so accessing it always fails.
            throw UninitializedPropertyAccessException(
                "lateinit property montageCreator has not been initialized",
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
            exception.logException()
        }
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pauses only a playing player; a null player or a thrown exception leaves nothing to
            // do.
            if (player?.isPlaying == true) {
                player?.playWhenReady = false
            }
        } catch (exception: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // When player is null, isPlaying is null rather than false, so nothing is resumed
            // before a montage exists.
            if (player?.isPlaying == false) {
                player?.playWhenReady = true
            }
        } catch (exception: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the screen visit on every view creation, including when the stored montage is shown
        // again.
        AnalyticsManager.trackScreenVisited("auto_montage")
        // A stored montage path is shown directly instead of loading stories again.
        val montagePath = creatorViewModel.montagePath
        if (montagePath != null)
            showMontageResult(montagePath)
        else {
            show(binding!!.montageDescription)
            // The loader's result is wrapped as a one-element clip list before processing starts.
            StoryLoader.loadStories(videos, viewLifecycleOwner) { loadedVideos ->
                this.videos = listOf(loadedVideos)
                showProcessing()
            }
        }
    }
}
