/*
 * Shows one media item full screen, chosen by the intent's media type. For "video" it builds an
 * ExoPlayer with a short buffer, loads a remote http(s) URL or a local content or file URI into
 * it, and wires up play/pause, tap-to-toggle controls, exit and seek-bar seeking. For "image" it
 * hides the player and loads the path into a zoomable image view. The play button and the
 * lifecycle callbacks all go through startPlayback and pausePlayback: the first starts a 100 ms
 * poll that moves the seek bar, and the second clears it.
 */
package tv.heyo.app.ui.fullscreenplayer

import androidx.viewbinding.ViewBindings
import android.view.View
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import app.ui.listeners.ClickListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.ContentDataSource
import com.google.android.exoplayer2.upstream.FileDataSource

import glip.gg.R

import java.io.IOException
import java.util.concurrent.TimeUnit

import app.background.OnboardingVideoBinding
import app.media.util.SafUriUtils
import app.media3.hide
import app.media3.show
import app.fenvero.MediaSourceHelper
import app.fenvero.MediaSourceType
import app.ui.listeners.ContentDataSourceFactory
import app.ui.listeners.PlayerStateListener

import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.widget.ZoomageView

class FullscreenPlayerActivity : BaseActivity() {

  /**
   * Required intent extra. The !! in onCreate throws if the extra is missing.
   */
  lateinit var videoPath: String
  /**
   * The initial true is always overwritten in onCreate, where a missing extra defaults to false.
   */
  private var autoPlay = true
  /**
   * Flipped on each tap of the player container and mirrored by showing or hiding the controls
   * row.
   */
  internal var showControls = true
  internal var player: ExoPlayer? = null
  /**
   * When true, the next startPlayback seeks to 0 before playing and resets this to false.
   */
  internal var restartOnResume = false
  /**
   * Only "video" and "image" are handled. Any other value leaves the inflated layout untouched and
   * creates no player.
   */
  private var mediaType = "video"

  internal lateinit var binding: OnboardingVideoBinding
  /**
   * Holds the seek-bar polling subscriptions. It is cleared on every pause, so polling runs only
   * between a start and the next pause.
   */
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    videoPath = intent.getStringExtra("extra_video_path")!!
    autoPlay = intent.getBooleanExtra("is_playing", false);
    mediaType = intent.getStringExtra("media_type") ?: "video"

    Log.d("FullScreenPlayer", "videoPath: $videoPath autoPlay: $autoPlay mediaType: $mediaType")

    // Inflate the layout and look up every required view
    val view = layoutInflater.inflate(R.layout.activity_fullscreen_player, null, false)
    // Builds the exception thrown when a required view is absent, naming it by its resource name.
    fun missingView(id: Int) =
      NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

    val fullscreenExit = ViewBindings.findChildViewById<View>(view, R.id.fullscreen_exit) as ImageButton?
      ?: throw missingView(R.id.fullscreen_exit)
    val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ZoomageView?
      ?: throw missingView(R.id.image)
    val playPauseButton = ViewBindings.findChildViewById<View>(view, R.id.play_pause_button) as ImageView?
      ?: throw missingView(R.id.play_pause_button)
    val playerControls = ViewBindings.findChildViewById<View>(view, R.id.player_controls) as LinearLayout?
      ?: throw missingView(R.id.player_controls)
    // The root FrameLayout is passed into two of the binding's constructor slots.
    val root = view as FrameLayout
    val playerView = ViewBindings.findChildViewById<View>(view, R.id.player_view) as PlayerView?
      ?: throw missingView(R.id.player_view)
    val seekBar = ViewBindings.findChildViewById<View>(view, R.id.seek_bar) as SeekBar?
      ?: throw missingView(R.id.seek_bar)
    val timer = ViewBindings.findChildViewById<View>(view, R.id.timer) as TextView?
      ?: throw missingView(R.id.timer)

    binding = OnboardingVideoBinding(
      root, fullscreenExit, image, playPauseButton, playerControls, root, playerView, seekBar, timer, 1
    )
    setContentView(binding.root)
    // Keeps the display awake while this window is visible, in both video and image mode.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    if(mediaType == "video") {
      binding.image.hide()
      val mediaSourceHelper = MediaSourceHelper;
      // Load control with custom buffer durations
      val loadControlBuilder = DefaultLoadControl.Builder()
      // Buffers at least 1 s and at most 6 s. Playback may start, or resume after a rebuffer, once
      // 1 s is buffered.
      loadControlBuilder.setBufferDurationsMs(1000, 6000, 1000, 1000)
      // -1 leaves the byte target unset, so the load control derives it from the selected tracks.
      loadControlBuilder.setTargetBufferBytes(-1)
      // Buffering is governed by the time limits above rather than stopping early on the byte
      // target.
      loadControlBuilder.setPrioritizeTimeOverSizeThresholds(true)
      val loadControl = loadControlBuilder.build()

      // Build the player with the load control
      val playerBuilder = SimpleExoPlayer.Builder(this)
      playerBuilder.setLoadControl(loadControl)
      player = playerBuilder.build().also {
        binding.playerView.setPlayer(it)
      }

      binding.playPauseButton.setOnClickListener {
        if (player?.isPlaying == true) {
          pausePlayback()
        } else {
          startPlayback()
        }
      }

      // Tapping the player toggles the controls
      binding.playerContainer.setOnClickListener {
        showControls = !showControls
        if (showControls) {
          binding.playerControls.show()
        } else {
          binding.playerControls.hide()
        }
      }

      // Back/exit button
      binding.fullscreenExit.setOnClickListener {
        onBackPressed()
      }

      // Drag the seek bar to seek
      binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
          if (fromUser) {
            // Progress is a 0–100 percentage of duration. For example, progress 40 with a 50,000
            // ms duration seeks to 20,000 ms.
            player!!.seekTo((progress.toFloat() / 100 * player!!.duration).toLong())
          }
        }
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
      })

      val exoPlayer = player!!
      val videoUriObj = Uri.parse(videoPath)

      // Check if it's a remote URL or a local URI
      val isUrl = videoUriObj.scheme == "http" || videoUriObj.scheme == "https"

      if (isUrl) {
        // For URLs, use the standard approach
        val mediaSource = mediaSourceHelper
          .createMediaSourceFactory(this, MediaSourceType.ProgressiveType)
          .createMediaSource(MediaItem.fromUri(videoUriObj))

        // Set media source in ExoPlayer
        exoPlayer.apply {
          setMediaSource(mediaSource)
          prepare()
        }
      } else {
        // Create data source for URI
        val dataSourceFactory = DataSpec(videoUriObj).let { dataSpec ->
          if (SafUriUtils.isSafUri(videoUriObj)) {
            ContentDataSource(this).apply {
              try {
                open(dataSpec)
              } catch (e: IOException) {
                e.printStackTrace()
              }
            }
          } else {
            FileDataSource().apply {
              try {
                open(dataSpec)
              } catch (e: IOException) {
                e.printStackTrace()
              }
            }
          }
        }

        // Create media source factory
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
          ContentDataSourceFactory(dataSourceFactory),
          DefaultExtractorsFactory()
        )

        // Create media source from URI
        val mediaSource = mediaSourceFactory.createMediaSource(
          MediaItem.fromUri(videoUriObj)
        )

        exoPlayer.apply {
          setMediaSource(mediaSource)
          prepare()
        }
      }

      // The listener is given this activity, which exposes player, binding, showControls and
      // restartOnResume as internal members.
      exoPlayer.addListener(PlayerStateListener(this))
      // Runs after prepare, so playWhenReady starts playback as soon as enough is buffered.
      if(autoPlay) {
        startPlayback()
      }
    } else if(mediaType == "image") {
      binding.playerView.hide()
      binding.image.show()
      binding.playerControls.hide()
      // In image mode the exit button uses ClickListener instead of calling onBackPressed.
      binding.fullscreenExit.setOnClickListener(ClickListener(this, 0))
      videoPath.loadImageWithOptions(binding.image)
    }

  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the player; the player field keeps its now-released reference.
    player?.release()
  }

  override fun onPause() {
    super.onPause()
    pausePlayback()
  }

  /**
   * onPause has usually already paused; a second call sets the same state and clears an empty
   * container.
   */
  override fun onStop() {
    super.onStop()
    pausePlayback()
  }

  internal fun startPlayback() {
    if (restartOnResume) {
      player?.seekTo(0L)
      restartOnResume = false
    }
    player?.setPlayWhenReady(true)
    binding.playPauseButton.setImageResource(R.drawable.ic_pause_outline)

    // Poll the player every 100 ms on the main thread to update the seek bar
    val ticks = Observable.interval(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
    val positionUpdates = ticks.map {
      val duration = player?.duration ?: 0L
      // The guard skips ticks while the duration is zero. Otherwise progress is position times 100
      // over duration, e.g. 15,000 of 60,000 ms gives 25.
      if (duration > 0) {
        binding.seekBar.progress = ((player?.currentPosition ?: 0L) * 100 / duration).toInt()
      }
    }
    // The update runs inside map, so a bare subscribe is enough to drive it. The disposable is
    // kept so that pausing can stop it.
    val observer = positionUpdates.subscribe()
    disposables.add(observer)
  }

  internal fun pausePlayback() {
    player?.setPlayWhenReady(false)
    binding.playPauseButton.setImageResource(R.drawable.ic_play_outline)
    // clear disposes the current subscriptions but keeps the container usable, so a later
    // startPlayback can add a new poll.
    disposables.clear()
  }
}
