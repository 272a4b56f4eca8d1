/*
 * Drives the preview of one clip. It prepares the activity's player, pads the frame strip so it
 * can scroll under the scrub view, and runs a 10 ms main-thread timer. Scrolling the strip while
 * paused seeks the player in proportion to the scroll distance. onMediaResult stores a chosen
 * sound in the view model and shows it on the music seekbar. startPlayback runs again for each
 * clip, and it first detaches the previous listeners and timer.
 */
package app.montage

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.callbacks.ConsumerDispatch as SuccessHandler
import app.clicks.SecondaryClickListener
import app.clicks.ViewClickListener
import app.dispatch5.DualArgRunnable
import app.editor.video.buildTickSteps
import app.editor.video.EditorTouchHandler
import app.editor.video.ProcessingCallback
import app.video.VideoActionFunction
import app.media3.show
import app.ui.binding.MediaPreviewBinding
import com.google.android.exoplayer2.Player
import glip.gg.R
import tv.heyo.app.ui.montage.MontageActivity
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class MontageTimelineController(
    val activity: MontageActivity,
    val binding: MediaPreviewBinding,
    val viewModel: AutoMontageViewModel,
    val clipPaths: List<String>,
    val waveforms: HashMap<String, ArrayList<Float>>,
    val onProgress: (HashMap<String, ArrayList<Float>>) -> Unit
) : RecyclerView.OnScrollListener(), Player.EventListener, ProcessingCallback {

  /**
   * Holds the interval timer's subscription; it is cleared at each startPlayback, so only the
   * newest timer runs.
   */
  val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
  var scrollOffset = 0
  var seekOffset = 0
  /**
   * This is the divisor for mapping scroll to time, so it must be set to a nonzero width before a
   * scroll gives a usable seek time.
   */
  var contentWidth: Int = 0
  var lastSeekTime: Long = 0L
  var frameAdapter: FrameAdapter? = null

  fun startPlayback(clipPath: String) {
    // Detaching first keeps a repeated call from leaving this object registered twice.
    activity.player?.removeListener(this)
    binding.rvVideoFrames.removeOnScrollListener(this)
    disposables.clear()
    scrollOffset = 0
    seekOffset = 0

    val playerView = binding.playerClipPreview
    activity.preparePlayer(playerView, clipPath)
    binding.ivPlay.setImageResource(R.drawable.ic_pause_outline)
    activity.player?.addListener(this)

    val divider = binding.scrubView
    val startPadding = divider.x.toInt()
    // Both sides get the scrub view's x offset, so the strip's first and last frames can scroll up
    // to the scrub line.
    val endPadding = divider.x.toInt()
    binding.rvVideoFrames.setPadding(startPadding, 0, endPadding, 0)
    binding.rvVideoFrames.post(DualArgRunnable(11, this, clipPath))
    val timer = io.reactivex.rxjava3.core.Observable.interval(10L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    val observer = timer.subscribe(
        SuccessHandler(8, CallbackDispatcher(this, 26)),
        SuccessHandler(6, VideoActionFunction(4) as (Any?) -> Any?),
        io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION)
    disposables.add(observer)

    binding.ivPlay.setOnClickListener(SecondaryClickListener(this, 7))
    binding.rvVideoFrames.addOnScrollListener(this)
    binding.rvVideoFrames.setOnTouchListener(EditorTouchHandler(this, 1))

    binding.btnCreateMontage.setOnClickListener(ViewClickListener(this, 11))
  }

  fun pausePlayback() {
    binding.ivPlay.setImageResource(R.drawable.ic_play_outline)
    if (activity.player?.isPlaying == true) {
      activity.player?.playWhenReady = false
    }
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    scrollOffset += dx
    val player = activity.player ?: return

    // For example, a duration of 10000 ms, a contentWidth of 2000 and a scrollOffset of 500 give
    // 2500 ms. scrollOffset counts every scroll, whether or not the player is playing.
    val seekTime = player.duration.toFloat() / contentWidth * scrollOffset
    if (!activity.player!!.isPlaying) {
      seekOffset += dx
      // CLOSEST_SYNC seeks to a nearby sync frame, which is quicker than an exact seek while
      // dragging.
      activity.player!!.setSeekParameters(com.google.android.exoplayer2.SeekParameters.CLOSEST_SYNC)
      activity.player!!.seekTo(seekTime.toLong())
    }
  }

  override fun onMediaResult(
      filePath: String,
      audioName: String,
      audioId: String
  ) {
    viewModel.apply {
      soundTitle = audioName
      soundPath = filePath
      // postValue hands the path to observers on the main thread even when this runs on another
      // thread.
      soundPathLiveData.postValue(filePath)
    }

    binding.musicSeekbar.apply {
      setProgressInPercentage(100f)
      setWaveform(buildTickSteps(), true)
      waveformLoaded = true
      show(this)
      binding.tvAddMusic.text = audioName
    }
  }
}
