package app.montage

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import app.media3.ViewAnimations
import app.ui.binding.MediaPreviewBinding
import glip.gg.R

class AnalysisController(
    val activity: Activity,
    internal val binding: MediaPreviewBinding,
    internal val viewModel: AutoMontageViewModel
) {

  val progressTracker = ProgressTracker()

  /**
   * With no Looper argument this binds to the constructing thread's looper, so construct on a
   * thread that has one.
   */
  private val handler: Handler = Handler()
  internal var mediaPlayer: MediaPlayer? = null

  internal var analysing = false

  /**
   * Shows the "analysing clips" text as soon as the controller is created.
   */
  init {
    binding.tvProgressTitle.apply {
      setText(context.getString(R.string.analysing_clips))
      with(ViewAnimations) { show(null) }
    }
  }

  /**
   * Posts the runnable on the handler after the given delay.
   */
  fun postDelayedTask(
      runnable: Runnable,
      delayMillis: Long
  ) {
    handler.postDelayed(runnable, delayMillis)
  }

  /** Hides the progress title and subtitle again (after the sound title was shown). */
  fun hideTextViews() {
    with(ViewAnimations) {
      binding.tvProgressTitle.hide()
      binding.tvProgressSubtitle.hide()
    }
  }

  fun setWaveformColor(color: Int) {
    binding.wavesView.apply {
      val c = strokeWidth
      this.color
      strokeWidth = c
      setColor(color)
    }
  }

  /**
   * Later calls do nothing because the field is nulled after release. Any exception from stop or
   * release is discarded.
   */
  /**
   * Pauses the analysis sound while the screen is in the background.
   */
  fun pause() {
    try {
      if (mediaPlayer?.isPlaying == true) mediaPlayer!!.pause()
    } catch (_: Exception) {}
  }

  fun releasePlayer() {
    try {
      if (mediaPlayer != null) {
        try { mediaPlayer!!.stop() } catch (_: Exception) {}
        mediaPlayer!!.release()
        mediaPlayer = null
      }
    } catch (_: Exception) {}
  }
}
