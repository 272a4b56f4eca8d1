/*
 * Provides a video trimming view with a VideoView, a play icon, a top seek bar for the playhead,
 * and a range seek bar over a thumbnail timeline that sets start and end positions in ms. The
 * constructor inflates the layout, checks every child, and wires listener objects that call back
 * into this view. Playback position flows from the video through TrimmerHandler's 10 ms polling
 * into notifyPositionListeners and on to the range listeners. trimVideo then copies the chosen
 * range from videoUri into a new mp4 without re-encoding and reports through mListCallBack.
 */
package tv.heyo.app.editor.view

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import glip.gg.R
import app.listeners3.ActionCallback
import app.listeners3.ErrorCallback
import app.listeners3.FloatRangeListener as OnRangeListener
import trimmer.CompletionListener
import trimmer.ErrorListener
import trimmer.GestureListener
import trimmer.PlaybackListener
import trimmer.PreparedListener
import trimmer.RangeSeekListener
import trimmer.SeekListener
import trimmer.TouchListener
import app.concurrent.TimeFormatter
import app.ui.binding.TrimmerBinding
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

class VideoTrimmer : FrameLayout {

    lateinit var videoUri: Uri

    /**
     * Length of the loaded video in ms. While it is 0, position and seek bar updates are skipped
     * so nothing divides by zero.
     */
    var mDuration = 0f
    var mTimeVideo = 0f
    /**
     * Selected range bounds in ms; the seek bar is held inside them and trimVideo cuts between
     * them.
     */
    var mStartPosition = 0f
    var mEndPosition = 0f
    /**
     * The constructor resets this list and puts PlaybackListener at index 0, the only listener
     * notifyPositionListeners calls for non-user updates.
     */
    var mListeners: MutableList<OnRangeListener> = arrayListOf()
    var mListCallBack: ErrorCallback? = null
    var mStartProgress = -1
    var mEndProgress = -1
    lateinit var binding: TrimmerBinding

    var mFinalPath: String? = null

    var isFinished = true
    val mHandler = TrimmerHandler(this)
    var mProgressListener: ActionCallback? = null

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        val view = LayoutInflater.from(context).inflate(R.layout.view_trimmer, this, false)
        addView(view)

        val handleBar = view.findViewById<SeekBar>(R.id.handlerTop)
        val playIcon = view.findViewById<ImageView>(R.id.icon_video_play)
        val layout = view.findViewById<RelativeLayout>(R.id.layout)
        val surfaceView = view.findViewById<RelativeLayout>(R.id.layout_surface_view)
        val timeText = view.findViewById<TextView>(R.id.textTimeSelection)
        val timeFrame = view.findViewById<RelativeLayout>(R.id.timeFrame)
        val timeLineBar = view.findViewById<RangeSeekBarView>(R.id.timeLineBar)
        val timeLineFrame = view.findViewById<RelativeLayout>(R.id.timeLineFrame)
        val timeLineView = view.findViewById<TimeLineView>(R.id.timeLineView)
        val videoLoader = view.findViewById<VideoView>(R.id.video_loader)

        // The first required view that is missing is reported
        val missingId = when {
            handleBar == null -> R.id.handlerTop
            playIcon == null -> R.id.icon_video_play
            layout == null -> R.id.layout
            surfaceView == null -> R.id.layout_surface_view
            timeText == null -> R.id.textTimeSelection
            timeFrame == null -> R.id.timeFrame
            timeLineBar == null -> R.id.timeLineBar
            timeLineFrame == null -> R.id.timeLineFrame
            timeLineView == null -> R.id.timeLineView
            videoLoader == null -> R.id.video_loader
            else -> null
        }
        // Fails at construction with the missing view's resource name rather than with a later
        // null dereference.
        if (missingId != null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        binding = TrimmerBinding(handleBar, playIcon, surfaceView, timeText, timeFrame, timeLineBar, timeLineView, videoLoader)
        this.mListeners = arrayListOf()
        this.mListeners.add(PlaybackListener(this))
        val gesture = GestureDetector(this.context, GestureListener(this))

        binding.videoLoader.setOnErrorListener(ErrorListener(this))
        binding.videoLoader.setOnTouchListener(TouchListener(gesture))
        binding.handlerTop.setOnSeekBarChangeListener(SeekListener(this))
        val rangeSeekBar = binding.timeLineBar
        // The range bar's listener list may start as null, so it is created before
        // RangeSeekListener is added.
        if (rangeSeekBar.listeners == null) {
            rangeSeekBar.listeners = ArrayList()
        }
        rangeSeekBar.listeners?.add(RangeSeekListener(this))
        binding.videoLoader.setOnPreparedListener(PreparedListener(this))
        binding.videoLoader.setOnCompletionListener(CompletionListener(this))

        // Insets the timeline view on both sides by the first thumb's width, as measured at
        // construction time.
        val rangeWidth: Int = binding.timeLineBar.getThumbs()[0].width
        val layoutParams = binding.timeLineView.getLayoutParams() as LayoutParams
        layoutParams.setMargins(rangeWidth, 0, rangeWidth, 0)
        binding.timeLineView.setLayoutParams(layoutParams)

    }

    /**
     * Converts the seek bar's 0..1000 progress into ms and, for user drags, snaps the bar back
     * inside the range. Example: mDuration 60000 and progress 250 give 15000 ms; with
     * mStartPosition 20000 the bar moves to progress 333.
     */
    fun clampProgress(progress: Int, fromUser: Boolean) {
        val duration: Float = mDuration * progress / 1000L
        if(fromUser) {
            if(duration < mStartPosition)
                setProgressBarPosition(mStartPosition)
            else if(duration> mEndPosition)
                setProgressBarPosition(mEndPosition)
        }
    }

    /**
     * The handle is hidden at or before both bounds. Reaching mEndPosition pauses the video, shows
     * the play icon and marks playback finished without moving the bar; otherwise the bar follows
     * the position.
     */
    fun onTrimPositionChanged(position: Float) {
        if(position <= mStartPosition && position <= mEndPosition) {
            binding.handlerTop.visibility = View.GONE
        } else {
            binding.handlerTop.visibility = View.VISIBLE
        }
        if(position >= mEndPosition) {
            mHandler.removeMessages(2)
            binding.videoLoader.pause()
            binding.iconVideoPlay.visibility = View.VISIBLE
            isFinished = true
            return
        }
        setProgressBarPosition(position)
    }

    private var destinationPath: String
        get() {
            if (mFinalPath == null) {
                mFinalPath = Environment.getExternalStorageDirectory().path + File.separator
            }
            return mFinalPath ?: ""
        }
        set(finalPath) {
            mFinalPath = finalPath
        }

    /**
     * Inverse of clampProgress: 15000 ms of a 60000 ms video gives progress 250.
     */
    private fun setProgressBarPosition(position: Float) {

        if (mDuration > 0) {
            binding.handlerTop.progress = (1000L * position / mDuration).toInt()
        }
    }

    /**
     * Reports the playback position in ms and as a percentage of the duration (30000 of 60000
     * gives 50). User-driven updates go to every listener, others only to the first.
     */
    fun notifyPositionListeners(fromUser: Boolean) {
        if(mDuration == 0f) return
        val position = binding.videoLoader.currentPosition.toFloat()
        var listener : OnRangeListener
        if(fromUser) {
            var iterator = this.mListeners.iterator()
            while(iterator.hasNext()) {
                listener = iterator.next()
                listener.onRangeChanged(position, (position* 100)/ mDuration)
            }
        } else {
            this.mListeners[0].onRangeChanged(position, (position* 100)/ mDuration)
        }

    }

    fun updateTimeText() {
        val time = context.getString(R.string.short_seconds)
        val message = String.format("%s %s - %s %s", TimeFormatter.formatMillis(mStartPosition), time,
            TimeFormatter.formatMillis(mEndPosition), time)
        binding.textTimeSelection.text = message
    }

    /**
     * Each message notifies all listeners and re-posts itself after 10 ms while the video plays.
     * The weak reference lets the view be collected with messages still queued; those messages are
     * then dropped.
     */
    class TrimmerHandler(view: VideoTrimmer) : Handler() {
        private val mView: WeakReference<VideoTrimmer> = WeakReference(view)
        override fun handleMessage(msg: Message) {
            val view = mView.get()
            if (view?.findViewById<VideoView>(R.id.video_loader) == null) {
                return
            }
            view.notifyPositionListeners(true)
            //video is playing -> repeat
            if( view.findViewById<VideoView>(R.id.video_loader).isPlaying())
                this.sendEmptyMessageDelayed(INITIAL_VALUE, 10)
        }
    }

    /** Longest and shortest range, in ms, that trimVideo cuts (0: no limit). */
    var maxDuration = 0
    var minDuration = 0

    /**
     * Cuts the selected range (mStartPosition to mEndPosition, in ms) out of videoUri into a new
     * mp4 in the cache directory, without re-encoding: it starts at the key frame before the
     * range and is capped at maxDuration. The file goes to mListCallBack.onSuccess; onFinished
     * follows in every case, and a failure is thrown on to the caller's handler.
     */
    fun trimVideo() {
        // Float ms positions are truncated to Long. Example: range 5000 to 50000 with maxDuration
        // 30000 is cut to end 35000 before the minDuration check.
        val start = mStartPosition.toLong()
        var end = mEndPosition.toLong()
        if (maxDuration > 0 && end - start > maxDuration) end = start + maxDuration
        if (end - start < minDuration) {
            mListCallBack?.onError("The selected range is shorter than $minDuration ms")
            mListCallBack?.onFinished()
            return
        }
        val output = File(context.cacheDir, "trim_${System.currentTimeMillis()}.mp4")
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(context, videoUri, null)
            muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            // Maps extractor track index to muxer track index. Only video and audio tracks are
            // selected, so every sample read below has an entry.
            val tracks = HashMap<Int, Int>()
            // Buffer starts at 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE that any selected
            // track declares.
            var bufferSize = 1 shl 20
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                if (!mime.startsWith("video/") && !mime.startsWith("audio/")) continue
                extractor.selectTrack(i)
                tracks[i] = muxer.addTrack(format)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            // MediaExtractor works in microseconds, hence the factor 1000. Seeking to the previous
            // sync frame lets the output begin before start.
            extractor.seekTo(start * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            // Timestamps are shifted so the file starts at 0; sampleTime is -1 when no sample
            // exists, hence the floor. Example: start 2500 ms lands on a key frame at 2000 ms, so
            // base is 2000000 and a sample at 2533000 µs is written at 533000.
            val base = maxOf(extractor.sampleTime, 0L)
            muxer.start()
            while (true) {
                info.size = extractor.readSampleData(buffer, 0)
                // Stops at end of stream, where the size is negative, or at the first sample past
                // end.
                if (info.size < 0 || extractor.sampleTime > end * 1000) break
                info.offset = 0
                info.presentationTimeUs = extractor.sampleTime - base
                // The extractor's sync flag becomes the muxer's key-frame flag.
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                muxer.writeSampleData(tracks[extractor.sampleTrackIndex]!!, buffer, info)
                extractor.advance()
            }
            muxer.stop()
            mListCallBack?.onSuccess(output.path)
        } finally {
            // Guarded so an error here cannot keep the extractor from being released or onFinished
            // from being called.
            runCatching { muxer?.release() }
            extractor.release()
            mListCallBack?.onFinished()
        }
    }

    companion object {
        val INITIAL_VALUE = 0
    }


}
