/*
 * Keeps recent encoded video and audio samples in two ring buffers instead of writing them
 * straight to a file, and muxes them into an MP4 clip on request. addTrack must run for a track
 * before writeSample, because it creates that track's lateinit buffer. onTrackFormatAvailable may
 * resize the video buffer once the encoder reports its real rates. onStatus runs saveReplay on an
 * IO coroutine, and saveReplay registers a local clip and calls muxToFile. On success it stores
 * the file path and notifies the listener; otherwise it marks the clip as failed and throws.
 */
package tv.heyo.app.creator.creator

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import app.callbacks3.UiCallback
import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.prefs.UserPrefs
import app.callbacks4.CircularBuffer
import app.callbacks4.SaveVideoErrorHandler
import tv.heyo.app.feature.chat.getIgnoredGroups
import tv.heyo.app.feature.chat.models.Group
import unnamed.ScopeStringUtils
import java.io.FileDescriptor
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale

open class ReplayRecorder(metrics: DisplayMetrics, bitrate: Int, frameRate: Int, timeSpan: Int, useGameAudio: Boolean, useMicAudio: Boolean, recorderType: String, projection: MediaProjection, cb: FloatingBubbleService.SaveCallback, service: FloatingBubbleService) : ScreenRecorder(metrics, bitrate, frameRate, timeSpan, useGameAudio, useMicAudio, recorderType, projection, cb, service) {

	/**
	 * Created in addTrack; reading either buffer earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var videoBuffer: CircularBuffer
	lateinit var audioBuffer: CircularBuffer

	/**
	 * Samples are only stored here, with their timestamp and flags, for muxToFile to read later.
	 */
	override fun writeSample(buffer: ByteBuffer, info: MediaCodec.BufferInfo, dataType: TrackType) {
		val buf = when(dataType) {
			TrackType.VIDEO -> videoBuffer
			TrackType.AUDIO -> audioBuffer
		}
		buf.write(buffer, info.presentationTimeUs, info.flags)
	}

	override fun onTrackFormatAvailable(dataType: TrackType) {
		when(dataType) {
			TrackType.VIDEO -> {
				videoFormat?.let { format ->
					if(format.containsKey(MediaFormat.KEY_BIT_RATE) && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
						val realBps: Int = format.getInteger(MediaFormat.KEY_BIT_RATE)
						val realFps: Int = format.getInteger(MediaFormat.KEY_FRAME_RATE)
						// Resizes only when the encoder reports a higher rate than requested, e.g.
						// 8,000,000 bps requested but 10,000,000 bps reported.
						if(realBps > bitrate || realFps > frameRate) {
							videoBuffer.resize(realBps, realFps, timeSpan)
						}
					}
				}
			}
			// Audio format changes are ignored, so the audio buffer keeps the size set in
			// addTrack.
			TrackType.AUDIO -> {

			}
		}
	}

	final override fun addTrack(dataType: TrackType) {
		//todo how large should these be
		val bps = when(dataType) {
			TrackType.VIDEO -> {
				var bitrate = bitrate
				// On models whose name matches this check, the video buffer is sized for twice the
				// bitrate, e.g. 8,000,000 becomes 16,000,000; the local copy shadows the field, so
				// the encoder bitrate is unchanged.
				if(Build.MODEL.lowercase(Locale.ROOT).contains("redmi note")) {
					bitrate *= 2
				}
				bitrate
			}
			// Audio uses a fixed 128000 bps but shares the video frame rate below.
			TrackType.AUDIO -> 128000
		}
		val fps = frameRate
		when(dataType) {
			TrackType.VIDEO -> {
				videoBuffer = CircularBuffer(bps, fps, timeSpan)
			}
			TrackType.AUDIO -> {
				audioBuffer = CircularBuffer(bps, fps, timeSpan)
			}
		}
	}

	override fun onStatus(callback: UiCallback) {
		ScopeStringUtils.sendTrackedEvent("recorder_type", recorderType, "recording_save_requested", "recorder")
		// callback(true) is reached only when saveReplay returns without throwing.
		GlobalScope.launch(Dispatchers.IO + SaveVideoErrorHandler(this, callback)) {
			val listener = listener
			// From Android 10 the clip is written through a descriptor from openOutputFile, and
			// fd!! throws if none was opened; older versions write to a path.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				val fd = openOutputFile()
				saveReplay(fd!!.fileDescriptor, listener)
			} else {
				outputPath = createOutputPath()
				saveReplay(null, listener)
			}

			callback(true)
		}
	}

	// Returns 0 on success, 2 if muxing failed and 3 if the muxer could not be stopped.
	fun muxToFile(fd: FileDescriptor?, outputPath: String, videoCodec: MediaCodec?, audioCodec: MediaCodec?): Int {
		// Declared outside the try so that finally can stop and release the muxer even when a
		// later step throws.
		var muxerOrNull: MediaMuxer? = null
		var outputCode = 0
		try {
			val muxer = if(fd != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
			} else {
				MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
			}
			muxerOrNull = muxer

			// Stays -1 when the track is not added.
			var videoTrackIndex = -1
			if(videoCodec != null && videoFormat != null) {
				videoTrackIndex = muxer.addTrack(videoFormat!!)
			}

			var audioTrackIndex = -1
			if(audioCodec != null && audioFormat != null) {
				audioTrackIndex = muxer.addTrack(audioFormat!!)
			}

			// MediaMuxer requires every track to be added before start.
			muxer.start()

			val timeUs = System.nanoTime() / 1000
			val videoEnd = timeUs
			// The window covers the last settingValue seconds on the System.nanoTime clock, e.g.
			// 15 gives now minus 15,000,000 µs up to now.
			var videoStart = videoEnd - settingValue * 1_000_000

			var firstVideoPresentationTimeUs = muxFromKeyframe(muxer, videoBuffer, false, videoTrackIndex, videoStart, videoEnd)

			// Only the 15-second setting retries, first with a 30-second window and then with a
			// 60-second one; any other setting fails at once.
			if(firstVideoPresentationTimeUs == -1L && settingValue == 15) {
				Log.e(TAG, "keyframe not found, retrying with more frames")
				videoStart = videoEnd - 30_000_000
				firstVideoPresentationTimeUs = muxFromKeyframe(muxer, videoBuffer, false, videoTrackIndex, videoStart, videoEnd)
			}

			if(firstVideoPresentationTimeUs == -1L && settingValue == 15) {
				Log.e(TAG, "keyframe not found, retrying with more frames")
				videoStart = videoEnd - 60_000_000
				firstVideoPresentationTimeUs = muxFromKeyframe(muxer, videoBuffer, false, videoTrackIndex, videoStart, videoEnd)
			}

			// This exception is caught below and turns into code 2.
			if(firstVideoPresentationTimeUs == -1L) {
				Log.e(TAG, "keyframe not found")
				throw IllegalStateException("keyframe not found")
			}

			// Audio starts at the first written video keyframe, so both tracks begin together.
			if(audioCodec != null) muxFromKeyframe(muxer, audioBuffer, true, audioTrackIndex, firstVideoPresentationTimeUs, videoEnd)

		} catch(e: IOException) {
			Log.w(TAG, "muxer failed", e)
			outputCode = 2
		} catch(e: IllegalStateException) {
			Log.w(TAG, "muxer failed", e)
			outputCode = 2
		} finally {

			// A failed stop sets code 3, even over an earlier 2; errors from release are only
			// printed.
			if(muxerOrNull != null) {
				try {
					muxerOrNull.stop()
				} catch(e: IllegalStateException) {
					e.printStackTrace()
					outputCode = 3
				}
				try {
					muxerOrNull.release()
				} catch(e: Exception) {
					e.printStackTrace()
				}
			}

		}
		return outputCode
	}

	fun saveReplay(fd: FileDescriptor?, listener: FloatingBubbleService.SaveCallback) {
		// The clip is registered before muxing so that a failure can be marked against its id.
		val clipId = LocalGlipStore.addClip(ArrayList(getIgnoredGroups().map { Group(id = it) }))
		GlipLogger.writeLog("creating new local glip, saving recording", clipId)
		val outputCode: Int
		// On SD-card storage before Android 10, outputPath holds a content Uri string that is
		// opened for writing; a null path gives -1, which ends in the error branch.
		if (UserPrefs.RecorderPrefs.getStorageLocation() == "SD Card" && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			if(outputPath == null) {
				outputCode = -1
			}
			else {
				val fd = context.contentResolver.openFileDescriptor(Uri.parse(outputPath!!), "w")
				if(fd == null) throw Exception("replay recorder muxer setup error, error opening file descriptor")
				outputFileDescriptor = fd
				outputCode = muxToFile(fd.fileDescriptor, outputPath!!, videoCodec, audioCodec)
			}
		} else {
			// outputPath must be non-null here even when a descriptor is passed, or the !! throws.
			outputCode = muxToFile(fd, outputPath!!, videoCodec, audioCodec)
		}
		GlipLogger.writeLog("muxing game audio and video", clipId)
		if(outputCode == 0) {
			GlipLogger.writeLog("success muxing game audio and video", clipId)

			LocalGlipStore.updateClipStatus(clipId, "Clipped")
			LocalGlipStore.setClipFilePath(clipId, outputPath!!)
			clearPending()
			listener.onEvent(outputCode, outputPath!!, clipId)

		} else {
			GlipLogger.writeLog("error muxing game audio and video", clipId)
			LocalGlipStore.markClipError(clipId)
			// Throwing stops onStatus from calling callback(true).
			throw Exception("replay recorder muxer error")
		}
	}

	companion object {
		private const val TAG = "tv.heyo.app.creator.creator.g"

		@JvmStatic
		fun muxFromKeyframe(muxer: MediaMuxer, buffer: CircularBuffer, isAudio: Boolean, trackIndex: Int, startTimeUs: Long, endTimeUs: Long): Long {
			val start = (buffer.writeIndex.takeIf { it != 0 } ?: buffer.buffers.size) - 1
			// The walk starts at readIndex and moves forward until it reaches writeIndex.
			val end = buffer.readIndex
			val bufferInfo = MediaCodec.BufferInfo()
			var writing = false

			var keyframePresentationTime = startTimeUs
			var isActuallyKeyFrame = writing
			val tempInfo = MediaCodec.BufferInfo()
			buffer.read(start, bufferInfo)
			buffer.read(end, tempInfo)
			var index = end
			// E.g. with 4 slots, readIndex 2 and writeIndex 1, the loop visits slots 2, 3 and 0;
			// when the two indices are equal, it visits every slot once.
			while(true) {
				val byteBuffer = buffer.read(index, tempInfo)
				// Only samples inside the inclusive window are written.
				if(startTimeUs <= tempInfo.presentationTimeUs && tempInfo.presentationTimeUs <= endTimeUs) {
					if(!isAudio) {
						// Video is skipped until the first keyframe in the window, and after that
						// every video sample in the window is written.
						if(!writing && tempInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) { //first keyframe found
							writing = true
							keyframePresentationTime = tempInfo.presentationTimeUs
							isActuallyKeyFrame = true
						}
						if(writing) {
							muxer.writeSampleData(trackIndex, byteBuffer, tempInfo)
						}
					} else {
						// Audio is written without any keyframe check.
						muxer.writeSampleData(trackIndex, byteBuffer, tempInfo)
					}
				}
				index = (index+1) % buffer.buffers.size
				if(index == buffer.writeIndex) break
			}

			// Audio never sets this flag, so audio calls always return -1, and muxToFile ignores
			// that value.
			if(!isActuallyKeyFrame) {
				Log.d(TAG, "Key frame not found in buffer, muxing will fail")
				keyframePresentationTime = -1
			}
			return keyframePresentationTime
		}
	}
}
