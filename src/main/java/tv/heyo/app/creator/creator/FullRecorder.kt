package tv.heyo.app.creator.creator

import android.media.MediaCodec
import android.media.MediaMuxer
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import app.callbacks3.UiCallback
import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore
import com.cyderen.base.data.models.w2e.RecorderTaskData
import app.callbacks4.FullRecorderErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import app.prefs.UserPrefs
import repository.DatabaseRepository
import app.rewards.TaskAction
import tv.heyo.app.HeyoApplication
import tv.heyo.app.creator.creator.ScreenRecorder.ErrorType
import tv.heyo.app.creator.creator.ScreenRecorder.TrackType
import tv.heyo.app.feature.chat.getIgnoredGroups
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.ui.publish.PublishViewModel
import unnamed.ScopeStringUtils
import java.nio.ByteBuffer
import kotlin.math.abs

class FullRecorder(
    mMetrics: DisplayMetrics,
    glVersion: Int,
    glMajor: Int,
    bitDensity: Int,
    audioEnabled: Boolean,
    micEnabled: Boolean,
    recorderType: String,
    private val taskData: RecorderTaskData?,
    projection: MediaProjection,
    cb: FloatingBubbleService.SaveCallback,
    mListener: FloatingBubbleService
) :
    ScreenRecorder(
        mMetrics,
        glVersion,
        glMajor,
        bitDensity,
        audioEnabled,
        micEnabled,
        recorderType,
        projection,
        cb,
        mListener
    ) {
    /**
     * One flag per audio and video track index; -1 means the track has not been added to the muxer
     * yet.
     */
    private var muxer: MediaMuxer? = null
    private var muxerStarted: Boolean = false
    var firstVideoPts: Long = 0
    var firstVideoWritten: Boolean = false
    var firstAudioPts: Long = 0
    var audioBacklogFlushed: Boolean = false
    @Volatile
    var saveRequested: Boolean = false
    private var audioTrackIndex: Int = -1
    private var videoTrackIndex: Int = -1
    /**
     * Audio that arrives before the muxer has all its tracks is held here. Each value is a copy,
     * because the encoder's own buffer and BufferInfo are reused once writeSample returns.
     */
    private val pendingAudioBuffers = HashMap<MediaCodec.BufferInfo, ByteBuffer>()

    /**
     * Samples are dropped once a save has started or before a muxer exists, so nothing is written
     * to a muxer that is stopping or missing.
     */
    @Synchronized
    override fun writeSample(
        encodedData: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo,
        dataType: TrackType
    ) {
        if (this.saveRequested) {
            return
        }
        if (this.muxer == null) {
            return
        }
        // Video that arrives before every track is added is discarded. Only audio is kept, so it
        // can be lined up with the first video frame later.
        if (!this.allTracksAdded()) {
            // we've filled our dequeue buffer for running the media codec instances
            // so we should dump samples that come in while tracks/muxer and
            // other resources are initializing
            if (dataType == TrackType.AUDIO) {
                // most likely this will just be audio second
                // but it's possible if audio encoder is very slow
                // that audio may be first,
                // so we'll capture those so we can insert audio
                // samples whenever this finally does trigger
                val copyInfo = MediaCodec.BufferInfo()
                copyInfo.set(
                    bufferInfo.offset,
                    bufferInfo.size,
                    bufferInfo.presentationTimeUs,
                    bufferInfo.flags
                )
                this.pendingAudioBuffers[copyInfo] = copyBuffer(encodedData)
            }
            return
        }
        var trackIndex = when (dataType) {
            TrackType.VIDEO -> this.videoTrackIndex
            TrackType.AUDIO -> this.audioTrackIndex
        }
        // A track type that was never added has index -1. Its samples are skipped instead of being
        // passed to the muxer.
        if (trackIndex == -1) {
            //dump the sample if data type is not present (WITHOUT crashing)
            return
        }
        try {
            // The first video sample written sets the reference time that the audio start is
            // aligned to.
            if (dataType == TrackType.VIDEO && this.videoTrackIndex != -1) {
                muxer?.writeSampleData(videoTrackIndex, encodedData, bufferInfo)
                if (!this.firstVideoWritten) {
                    this.firstVideoPts = bufferInfo.presentationTimeUs
                    this.firstVideoWritten = true
                    Log.d(TAG, "firstVideoPts: ${this.firstVideoPts}")
                }
            }
            // audio is only written once the first video sample has been written
            if (dataType == TrackType.AUDIO && this.audioTrackIndex != -1 && this.firstVideoWritten) {
                // This runs once, on the first audio sample after video starts. Either the backlog
                // or this sample becomes the audio start.
                if (!this.audioBacklogFlushed) {
                    // get the pts of the audio samples we've stored in the queue
                    val sortedBufferInfoList =
                        this.pendingAudioBuffers.map { it.key.presentationTimeUs }.distinct()
                            .sorted()
                    if (sortedBufferInfoList.isNotEmpty()) {
                        Log.d(TAG, "backlog audio buffers: $sortedBufferInfoList")
                        val videoPts: Long = this.firstVideoPts

                        // first find the closest buffer presentation time to
                        // the video pts
                        val closestAudioBufferInfoPts = sortedBufferInfoList.minByOrNull {
                            abs(videoPts - it)
                        }!!
                        Log.d(TAG, "closet audio buffer to video pts: $closestAudioBufferInfoPts")

                        val audioDiff: Long =
                            abs(closestAudioBufferInfoPts - this.firstVideoPts)
                        val videoDiff: Long = abs(bufferInfo.presentationTimeUs - this.firstVideoPts)

                        // The backlog is used only if its closest pts is nearer to the first video
                        // pts than the current sample is. Example: firstVideoPts 1000 and backlog
                        // [200, 900, 1500]. The closest is 900, a gap of 100. A current sample at
                        // 2100 (gap 1100) writes 900 and 1500 first. A current sample at 1050 (gap
                        // 50) drops the backlog.
                        if (audioDiff < videoDiff) {
                            Log.d(TAG, "using closest backlog pts: $closestAudioBufferInfoPts")
                            val startIndex = sortedBufferInfoList.indexOf(closestAudioBufferInfoPts)
                            val remainingList =
                                sortedBufferInfoList.subList(startIndex, sortedBufferInfoList.size)
                            Log.d(TAG, "writing backlog buffers: $remainingList")
                            // now we write all samples from the closest buffer pts to the
                            // last buffer we've recorded/stored (in this current list),
                            // that has to be sent to media muxer first,
                            // before we can swap in the current encoded audio buffer
                            // that we've just received

                            for (bufferInfoPts in remainingList) {
                                // we only get the presentation time
                                // since the buffer info has already been copied
                                // iterate over the map and find all with this presentation time
                                // using the equals further down
                                val bufferInfo = this.pendingAudioBuffers.keys.find {
                                    it.presentationTimeUs == bufferInfoPts
                                }

                                // write the playback samples with our copied info and buffer
                                muxer?.writeSampleData(
                                    this.audioTrackIndex,
                                    this.pendingAudioBuffers[bufferInfo]!!,
                                    bufferInfo!!
                                )
                            }
                            // just continue as usual with the first
                            // non backlog buffer and mark this as the first audio pts
                            this.firstAudioPts = closestAudioBufferInfoPts
                        } else {
                            Log.d(TAG, "discarding closest backlog pts: $closestAudioBufferInfoPts")
                            this.firstAudioPts = bufferInfo.presentationTimeUs
                        }
                    } else {
                        this.firstAudioPts = bufferInfo.presentationTimeUs
                    }

                    // Once this flag is set, the map is never searched again, so it is emptied to
                    // release the copied buffers.
                    this.audioBacklogFlushed = true
                    // clear the pending since we've found
                    // and written it out to muxer
                    // and won't be needing to search through the list again
                    this.pendingAudioBuffers.clear()

                    Log.d(TAG, "firstAudioPts: ${this.firstAudioPts}")
                    Log.d(
                        TAG,
                        "audio video first pts delta: ${this.firstAudioPts - this.firstVideoPts}"
                    )
                }
                muxer?.writeSampleData(audioTrackIndex, encodedData, bufferInfo)
            }
        } catch (e: Exception) {
            // A failed write only prints the stack trace. Recording carries on with the next
            // sample.
            e.printStackTrace()
        }
    }

    /**
     * Synchronized because the audio and video encoders can report formats on different threads,
     * and both the track indices and muxer start are shared.
     */
    @Synchronized
    override fun onTrackFormatAvailable(dataType: TrackType) {
        // only add a track while not all expected tracks have been added
        if (!this.allTracksAdded()) {
            if (this.muxer == null) {
                onError2(Exception("muxer is null"), ErrorType.MUXER_START)
                return
            }
            when (dataType) {
                TrackType.VIDEO -> {
                    // A video track is added only when the codec and its output format both exist.
                    // Otherwise videoTrackIndex stays -1.
                    if (this.videoCodec != null && this.videoFormat != null) {
                        videoTrackIndex = this.muxer!!.addTrack(this.videoFormat!!)
                    }
                }
                TrackType.AUDIO -> audioTrackIndex = this.muxer!!.addTrack(this.audioFormat!!)
            }
        }

        // MediaMuxer can only be started once, after every track is added. muxerStarted stops a
        // second start.
        if (this.allTracksAdded() && !this.muxerStarted) {
            try {
                muxer?.start()
                this.muxerStarted = true
            } catch (exception: IllegalStateException) {
                onError2(exception, ErrorType.MUXER_START)
            }
        }
    }

    override fun onStatus(callback: UiCallback) {
        // The analytics event is sent on every call, even when a save is already running.
        ScopeStringUtils.sendTrackedEvent(
            "recorder_type",
            recorderType,
            "recording_save_requested",
            "recorder"
        )
        if (this.saveRequested) {
            return
        }
        // This is set before the coroutine starts, so writeSample stops feeding the muxer before
        // stop() runs.
        this.saveRequested = true
        GlobalScope.launch(
            Dispatchers.IO + FullRecorderErrorHandler(this, callback)
        ) {
            var clipId: String? = null
            try {
                if (taskData != null) {
                    // Task recordings are stored under the task's postAction with "_" added, plus
                    // its taskId. Other recordings are stored as plain clips.
                    clipId = LocalGlipStore.addRecordTask(this@FullRecorder.taskData.postAction + "_", this@FullRecorder.taskData.taskId)
                } else {
                    clipId = LocalGlipStore.addClip(ArrayList(getIgnoredGroups().map { Group(id = it) }))
                }
                GlipLogger.writeLog("stopping muxer", clipId)
                // The order is stop, then clear pending, then release. stop() finishes the MP4
                // file, and release() is only valid after it.
                synchronized(this@FullRecorder) {
                    this@FullRecorder.muxer?.stop()
                    this@FullRecorder.clearPending()
                    this@FullRecorder.muxer?.release()
                    this@FullRecorder.muxer = null
                }
                GlipLogger.writeLog("succesfully clipped and saved", clipId)
                LocalGlipStore.updateClipStatus(clipId, "Clipped")
                LocalGlipStore.setClipFilePath(clipId, this@FullRecorder.outputPath!!)
                // Only RECORD_GAME and PLAYTEST tasks upload their recording straight away.
                if (this@FullRecorder.taskData?.postAction == TaskAction.RECORD_GAME.type || this@FullRecorder.taskData?.postAction == TaskAction.PLAYTEST.type) {
                    publishRecording(this@FullRecorder, clipId, this@FullRecorder.outputPath!!)
                }
                this@FullRecorder.listener.onEvent(0, outputPath!!, clipId)
                callback(true)
            } catch (e: JSONException) {
                callback(false)
            }
            // This reset lets a later save request go through once this one has finished.
            saveRequested = false
        }
    }

    /**
     * The check passes when trackCount equals the number of indices already assigned. Example:
     * trackCount 2 with only video added gives 1, so it returns false.
     */
    private fun allTracksAdded(): Boolean {
        return ((this.trackCount) == (if (this.audioTrackIndex != -1) 1 else 0) + (if (this.videoTrackIndex != -1) 1 else 0))
    }

    @Synchronized
    override fun addTrack(dataType: TrackType) {
        // The muxer is created only on the first call. Later calls reuse it.
        if (this.muxer == null) {
            // On Q and above, the output comes from openOutputFile(). Below Q, a path or URI is
            // built first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.muxer = MediaMuxer(
                    openOutputFile()!!.fileDescriptor,
                    OUTPUT_FORMAT_MPEG4
                )
            } else {
                this.outputPath = createOutputPath()
                // Check for lowest possible API level for writing file to URI
                if (UserPrefs.RecorderPrefs.storageLocation == "SD Card" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.outputPath?.let {
                        val pfd = context.contentResolver.openFileDescriptor(
                            Uri.parse(it),
                            "w"
                        )
                        // If the descriptor cannot be opened, the error is reported and muxer
                        // stays null. writeSample then drops every sample.
                        pfd?.let {
                            this.outputFileDescriptor = it
                            this.muxer =
                                MediaMuxer(
                                    it.fileDescriptor,
                                    OUTPUT_FORMAT_MPEG4
                                )
                        } ?: onError2(
                            Exception("muxer setup error, error opening file descriptor"),
                            ErrorType.MUXER_SETUP
                        )
                    }
                } else {
                    this.muxer =
                        MediaMuxer(this.outputPath!!, OUTPUT_FORMAT_MPEG4)
                }
            }

        }
    }

    companion object {
        private const val OUTPUT_FORMAT_MPEG4 = MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4

        fun publishRecording(instance: FullRecorder, clipId: String, filePath: String) {
            GlipLogger.writeLog("initializing publish view model", clipId)
            val viewModel = PublishViewModel(
                DatabaseRepository.getInstance(instance.context),
                HeyoApplication.getInstance()
            )
            viewModel.startUpload(clipId, filePath, type = "record_task")
            viewModel.publish(
                "record_task",
                "",
                null,
                "",
                null,
                null,
                null,
                true,
                null,
                instance.taskData,
                {},
                {}
            )
        }
    }
}
