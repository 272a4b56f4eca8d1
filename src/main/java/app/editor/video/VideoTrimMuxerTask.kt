/*
 * Copies the samples of a media source that fall between two millisecond bounds into a new MPEG-4
 * file, without re-encoding. trim reads the input from uri and mirrors every track format and the
 * rotation into a muxer that writes to sourcePath. It then seeks near startMs and copies samples
 * one by one until endMs or the end of the input. Any IllegalState, IO or IllegalArgument failure
 * is logged and makes the result false, and cleanup runs on every path.
 */
package app.editor.video

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import app.media3.logException
import java.io.IOException
import java.nio.ByteBuffer

class VideoTrimMuxerTask(
    private var startMs: Int,
    private var endMs: Int,
    private var context: Context,
    private var sourcePath:String,
    private var uri:String
) {
    /**
     * Do the video trimming
     *
     * @return true if the trimmed video was written
     */

    fun trim():Boolean {
        var result = true
        var muxer: MediaMuxer? = null
        val video = MediaExtractor()
        val retrieverSrc = MediaMetadataRetriever()
        try {
            muxer = MediaMuxer(sourcePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            video.setDataSource(context,Uri.parse(uri),null)
            val trackCount = video.trackCount
            // Set up the tracks.
            val indexMap: HashMap<Int, Int> = HashMap(trackCount)
            var maxBufferSize = -1
            // Every track is selected and added. indexMap turns an extractor track index into the
            // muxer's track index for writeSampleData.
            for (i in 0 until trackCount) {
                val format = video.getTrackFormat(i)
                format.getString(MediaFormat.KEY_MIME)
                video.selectTrack(i)
                val dstIndex: Int = muxer.addTrack(format)
                indexMap.put(i, dstIndex)
                // The single read buffer is sized to the largest max input size that any track
                // declares, or 8192 bytes when no track declares one.
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    val newSize: Int = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    maxBufferSize = if (newSize > maxBufferSize) newSize else maxBufferSize
                }
            }
            if (maxBufferSize < 0) {
                maxBufferSize = 8192
            }
            // Set up the orientation and starting time for extractor.
            retrieverSrc.setDataSource(context,Uri.parse(uri))
            val degreesString: String? = retrieverSrc.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            )
            // The source's rotation in degrees becomes the output's orientation hint, which must
            // be set before muxer.start.
            if (degreesString != null) {
                val degrees: kotlin.Int = Integer.parseInt(degreesString)
                if (degrees >= 0) {
                    muxer.setOrientationHint(degrees)
                }
            }
            // Extractor times are in microseconds, so startMs 1500 seeks to 1,500,000. The closest
            // sync sample is used, so the output may begin a little before or after startMs.
            if (startMs > 0) {
                video.seekTo( startMs * 1000L,
                    MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            }
            val buffer = ByteBuffer.allocate(maxBufferSize)
            val bufferInfo = MediaCodec.BufferInfo()

            // start must come after every addTrack call and after the orientation hint, because
            // MediaMuxer accepts neither once it has started.
            muxer.start()

            // Copy the samples from MediaExtractor to MediaMuxer.
            var sawEOS = false
            val offset = 0
            while (!sawEOS) {
                bufferInfo.offset = offset
                // A negative size from readSampleData marks the end of the input.
                bufferInfo.size = video.readSampleData(buffer, offset)
                if (bufferInfo.size < 0 ) {

                    sawEOS = true
                    bufferInfo.size = 0
                } else {
                    bufferInfo.presentationTimeUs = video.sampleTime
                    val presentationTimeUs: Long = bufferInfo.presentationTimeUs
                    // An endMs of zero or less copies to the end. Otherwise, with endMs 5000 for
                    // example, the loop stops at the first sample of any track later than
                    // 5,000,000 µs, and that sample is not written.
                    if (endMs > 0 && presentationTimeUs > endMs * 1000L) {
                        sawEOS = true
                    } else {
                        bufferInfo.flags = video.sampleFlags
                        val trackIndex: Int = video.sampleTrackIndex
                        // Samples keep their source presentation times and flags as read; they are
                        // not shifted to start at zero.
                        muxer.writeSampleData(
                            indexMap.get(trackIndex)!!, buffer,
                            bufferInfo
                        )
                        video.advance()
                    }
                }
            }
            muxer.stop()
            result = true
        } catch (e: IllegalStateException) {
            // Swallow the exception due to malformed source.
            e.printStackTrace()
            logException(e)
            result = false

        } catch (e: IOException) {
            logException(e)
            e.printStackTrace()
            result = false
        }catch (e: java.lang.IllegalArgumentException) {
            logException(e)
            // Swallow the exception due to malformed source.
            e.printStackTrace()
            result = false
        } finally {
            if (muxer != null) {
                try {
                    muxer.release()
                } catch (e: java.lang.IllegalStateException) {
                    // Swallow the exception caused by release before muxer start.
                }
            }
            video.release()
            // A failure while releasing the retriever is only logged and leaves the result
            // unchanged.
            try {
                retrieverSrc.release()
            } catch (e: IOException) {
                logException(e)
            }
        }

        return result
    }
}
