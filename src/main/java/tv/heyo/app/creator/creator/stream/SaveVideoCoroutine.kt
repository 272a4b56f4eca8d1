/*
 * Saves a finished camera stream recording by muxing the buffered video and audio samples into an
 * MPEG-4 file at outputPath, then logging analytics, writing a thumbnail and handing the file to a
 * PublishViewModel for upload and publishing. Muxing must succeed first; otherwise the function
 * throws, and no analytics, thumbnail or upload happen. One timestamp-based guid ties together the
 * log entries, the thumbnail file name and the upload.
 */
package tv.heyo.app.creator.creator.stream

import analytics.AnalyticsManager
import android.content.Context
import android.content.res.Configuration
import android.media.MediaMuxer
import android.media.MediaPlayer
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import app.media3.logException
import glip.gg.R
import app.selvedex.clips.GlipLogger
import app.prefs.UserPrefs
import repository.DatabaseRepository
import tv.heyo.app.HeyoApplication
import tv.heyo.app.ui.publish.PublishViewModel
import app.media4.buildImagePath
import app.callbacks7.getVideoDuration
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import tv.heyo.app.creator.creator.stream.CameraStreamActivity.Companion.writeSamplesInRange
import java.io.IOException

internal suspend fun CameraStreamActivity.saveVideo(outputPath: String) {
    // MediaPlayer.create returns null when the player cannot be built, so the sound is skipped;
    // the completion listener releases the player once playback ends.
    MediaPlayer.create(this, R.raw.success)?.apply {
        setOnCompletionListener { it.release() }
        start()
    }
    val guid = "stream_${System.currentTimeMillis()}"
    GlipLogger.writeLog("creating new local glip, saving recording", guid)

    GlipLogger.writeLog("muxing game audio and video", guid)
    // 0 = success, 2 = muxing failed, 3 = muxer could not be stopped
    var muxSuccess = 2
    var muxer: MediaMuxer? = null
    var muxVideoTrack = -1

    try {
        muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        var muxAudioTrack = -1

        if (muxBuffer != null && videoFormat != null) {
            muxVideoTrack = muxer.addTrack(videoFormat!!)
        }

        if (audioMuxBuffer != null && audioFormat != null) {
            muxAudioTrack = muxer.addTrack(audioFormat!!)
        }

        muxer.start()

        val endTime = System.nanoTime() / 1000
        val startTime = endTime - (maxBitrate * 1000000)

        val lastVideoTimeStamp = writeSamplesInRange(
                muxer, muxBuffer!!, false, muxVideoTrack,
                startTime, endTime
        )

        // Audio samples are written only for the range from the timestamp returned by the video
        // pass up to endTime.
        if (audioMuxBuffer != null) {
            writeSamplesInRange(
                    muxer, audioMuxBuffer!!, true, muxAudioTrack,
                    lastVideoTimeStamp, endTime
            )
        }

        muxSuccess = 0
    } catch (e: IOException) {
        Log.w("Stream", "muxer failed", e)
    } catch (e: IllegalStateException) {
        Log.w("Stream", "muxer failed", e)
    } finally {
        // Stop runs before release. If stop throws, the result becomes 3 even after successful
        // writes, so the function throws below; a failed release is only printed.
        muxer?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                muxSuccess = 3
            }

            try {
                it.release()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    Log.w("Stream", "muxer stopped, result=$muxSuccess")

    // Any result other than 0, such as 2 from a write failure or 3 from a failed stop, ends the
    // save here with an exception for the caller.
    if (muxSuccess != 0) {
        GlipLogger.writeLog("error muxing game audio and video", guid)
        throw Exception("replay recorder muxer error")
    }

    GlipLogger.writeLog("success muxing game audio and video", guid)

    /** analytics */
    val display = (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    // Rotations of 90 or 270 degrees count as landscape, and 0 or 180 as portrait; the analytics
    // flag records whether this matches the orientation stored in recorder preferences.
    val screenOrientation = when (display.rotation) {
        Surface.ROTATION_90, Surface.ROTATION_270 -> Configuration.ORIENTATION_LANDSCAPE
        else -> Configuration.ORIENTATION_PORTRAIT
    }
    val correctOrientation =
            UserPrefs.RecorderPrefs.getRecorderOrientation() == screenOrientation
    val videoDur = getVideoDuration(this, outputPath)
    AnalyticsManager.logEventWithCategory(
            "stream_saved",
            "stream",
            mapOf(
                    "is_correct_orientation" to correctOrientation,
                    "recorder_type" to streamUserTag,
                    "duration" to videoDur/1000,
                    "source" to args.source
            )
    )

    /** thumbnail */
    val thumbnailPath =
            buildImagePath(this, "thumb", guid, ".jpg")
    // A thumbnail failure is logged and swallowed; the upload still starts, and thumbnailPath is
    // passed even if no bitmap was saved to it.
    try {
        val thumbnail = getVideoThumbnail(this, outputPath)
        if (thumbnailPath != null && thumbnail != null) {
            saveBitmap(thumbnail, thumbnailPath)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        e.logException()
    }

    GlipLogger.writeLog("initializing publish view model", guid)
    val model = PublishViewModel(
            DatabaseRepository.getInstance(this),
            HeyoApplication.getInstance()
    )
    // The upload is keyed by the same guid used for the logs and thumbnail name, and publish
    // passes broadcastProviders with empty callbacks.
    model.startUpload(guid, outputPath, type = "clip", thumbnail = thumbnailPath)

    model.publish(
            "clip", "", null, "", null,
            null, null, true,
            broadcastProviders, null,
            {},
            {}
    )
}
