/*
 * Prepares a video, or only a thumbnail, for upload, then requests upload URLs. Non-clip videos of
 * 8192 kB or more are first re-encoded to a "-compress" file. Whenever the constructor's clipId is
 * non-empty, the video is then rewritten with FFmpeg's faststart flag, a thumbnail is ensured and
 * the duration is read. The path, duration and status flags are stored back on the shared
 * PublishViewModel. The upload-URL call and its handlers come last, and each failure sets
 * isCancelled and reports a short message through onResult, while a post with neither video nor
 * thumbnail completes at once.
 */
package app.ui.publish

import app.chat.MediaActionLambda
import analytics.AnalyticsManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.ui.callbacks.VideoActionCallback
import app.selvedex.clips.GlipLogger as ClipLogger
import app.selvedex.clips.LocalGlipStore as LocalClipStore
import com.cyderen.base.data.models.UploadRequestMedia
import com.cyderen.base.data.models.UploadUrlRequest
import encoding.VideoEncodeWorker
import app.media3.logException
import com.arthenica.ffmpegkit.FFmpegKit
import app.callbacks7.getVideoThumbnail
import app.callbacks7.saveBitmap
import java.io.File
import app.logging.AppLogger.LogTreeInstance
import app.prefs.UserPrefs
import app.media.util.SafUriUtils
import tv.heyo.app.ui.publish.PublishViewModel
import app.media4.buildImagePath
import app.media4.createVideoFile

/**
 * tag keys the log lines and LocalClipStore status updates, while the compression step uses
 * viewModel.clipId. The constructor's clipId only chooses between the video branch and the
 * media-less branches.
 */
class InitUploadContinuation(
    private val tag: String,
    private val viewModel: PublishViewModel,
    private val onResult: ((String) -> Unit)?,
    private val clipId: String,
    private val thumbnailPath: String?,
    private val uploadName: String,
    private val type: String,
    private val thumbnailName: String,
    private val onComplete: (() -> Unit)?,
) {

    /**
     * Runs synchronously: encoding, FFmpegKit.execute and the URL request all block until they
     * finish, so this is a long-running call.
     */
    fun execute() {

        ClipLogger.writeLog("optimizing video", tag)
        val isClip = viewModel.videoType == "clip"
        // success is true unless compression ran and left no usable file. Clips, empty paths and
        // small files all pass through as true.
        val success = if (!isClip && !viewModel.videoPath.isNullOrEmpty()) {
            // viewModel.clipId!! throws here if the view model has no clip id, even when the
            // constructor's clipId is set.
            ClipLogger.writeLog("encoding clip", viewModel.clipId!!)
            val videoFile = File(viewModel.videoPath!!)
            // Sizes are in decimal kilobytes. A 10,000,000-byte file gives 10000, above the 8192
            // threshold, so it is compressed; 8,000,000 bytes gives 8000 and skips compression.
            val originalSize = videoFile.length() / 1_000

            if (originalSize >= 8192) run compress@{
                LogTreeInstance.log("Size before compression = $originalSize kb")

                // For example, /x/v.mp4 becomes /x/v-compress.mp4. A path with no .mp4, such as
                // /x/v, is unchanged by replace, so the suffix is appended to give
                // /x/v-compress.mp4.
                val encodedFileName = viewModel.videoPath!!.replace(".mp4", "-compress.mp4")
                    .let { if (it == viewModel.videoPath) "$it-compress.mp4" else it }
                try {
                    ly.a_2(VideoEncodeWorker(viewModel, encodedFileName)).a()
                } catch (e: Exception) {
                    ClipLogger.writeLog("error encoding clip", viewModel.clipId!!)
                    LocalClipStore.markClipError(viewModel.clipId!!)
                    logException(e)
                    // A failed compression keeps the original video for upload
                    return@compress true
                }
                ClipLogger.writeLog("clip encoded", viewModel.clipId!!)
                // The store and the view model both switch to the encoded file before it is
                // checked, so the check below decides success on the new path.
                LocalClipStore.setClipFilePath(viewModel.clipId!!, encodedFileName)
                viewModel.videoPath = encodedFileName
                val compressedSize = File(viewModel.videoPath!!).length() / 1_000

                LogTreeInstance.log("Size after compression = $compressedSize kb")
                AnalyticsManager.logEventWithCategory(
                    "publish_video_compressed",
                    "android_publish_flow",
                    mapOf(
                        "original_video_size_in_kb" to originalSize.toString(),
                        "compressed_video_size_in_kb" to compressedSize.toString()
                    )
                )
                // A missing or zero-length encoded file makes success false, which cancels the
                // upload below.
                if (viewModel.videoPath.isNullOrEmpty() || File(viewModel.videoPath!!).let {
                        !it.exists() || it.length() == 0L
                    }
                ) {
                    false
                } else {
                    true
                }
            } else {
                LogTreeInstance.log("Skipping compression")
                true
            }
        } else {
            true
        }
        // isRecordingComplete mirrors success, so it is false only after a failed check of the
        // encoded file.
        viewModel.isRecordingComplete = success
        if (!success) {
            viewModel.isCancelled = true
            onResult?.invoke("failure encoding video")
            return
        }
        if (clipId.isNotEmpty()) {

            LogTreeInstance.log("video encoded")
            LogTreeInstance.log("changing video to faststart")
            val faststartFile =
                createVideoFile(viewModel.application, "fs")
            val videoFile = File(viewModel.videoPath!!)
            val converted = try {
                val path = videoFile.absolutePath
                // -c copy remuxes without re-encoding, and +faststart moves the MP4 index to the
                // front so playback can start before the whole file is read. Only exit code 0
                // counts as converted.
                FFmpegKit.execute("-i ${SafUriUtils.toSafReadPathFromString(path)} -c copy -movflags +faststart ${faststartFile.absolutePath}").returnCode.value == 0
            } catch (e: Exception) {
                logException(e)
                false
            }
            // On a non-zero exit code or an exception, the previous path is kept and the upload
            // uses that file.
            if (converted) {
                LogTreeInstance.log("video changed to faststart")
                viewModel.videoPath = faststartFile.absolutePath
            }

            // A supplied thumbnail path is used as is. Otherwise a frame is taken from the current
            // video, which may already be the faststart file, and saved under a generated "thumb"
            // path.
            val thumb = if (thumbnailPath.isNullOrEmpty()) {
                val sourcePath = viewModel.videoPath!!
                val thumbPath = buildImagePath(
                    viewModel.application,
                    "thumb",
                    viewModel.clipId,
                    ".jpg"
                )
                try {
                    val bitmap = getVideoThumbnail(viewModel.application, sourcePath)
                    if (thumbPath != null && bitmap != null) {
                        saveBitmap(bitmap, thumbPath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logException(e)
                }
                // The path is returned even when extraction or saving failed, so the file may not
                // exist. A null path throws a NullPointerException here.
                thumbPath!!
            } else thumbnailPath
            val uploadPath = viewModel.videoPath!!
            // Duration falls back to 0 when the metadata is absent or the retriever throws a
            // RuntimeException. release runs in finally, so the retriever is freed on both paths.
            val durationMs = try {
                MediaMetadataRetriever().run {
                    try {
                        setDataSource(viewModel.application, Uri.parse(uploadPath))
                        val duration =
                            extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                                ?: 0L
                        duration
                    } finally {
                        release()
                    }
                }
            } catch (e: RuntimeException) {
                logException(e)
                0L
            }
            viewModel.durationMs = durationMs
            try {
                LocalClipStore.updateClipStatus(tag, "Preparing upload")
                ClipLogger.writeLog("getting clip upload urls", tag)
                viewModel.apply {
                    val userId = UserPrefs.getUserId()
                    val videoMediaRequest = UploadRequestMedia(uploadName, "video/mp4")
                    // Uploads of type record_task ask for no thumbnail URL, yet thumb is still
                    // passed on to UploadSuccessLambda below.
                    val thumbnailMediaRequest =
                        if (type == "record_task") null else UploadRequestMedia(
                            thumbnailName,
                            "image/jpg"
                        )
                    val uploadUrls = repository.getUploadUrls(
                        userId,
                        type,
                        UploadUrlRequest(videoMediaRequest, thumbnailMediaRequest)
                    )
                    // The URL response is paired with VideoActionCallback, code 1, which carries
                    // onResult. It is then paired with UploadSuccessLambda, which carries the
                    // type, the thumbnail path and onComplete.
                    ly.c_2(
                        ly.b_2(uploadUrls, VideoActionCallback(1, this, tag, onResult)),
                        UploadSuccessLambda(this, type, thumb, onComplete, tag)
                    ).a()
                }
            } catch (e: Exception) {
                // Any exception while asking for URLs marks the clip under tag as errored, cancels
                // the publish and reports through onResult.
                LocalClipStore.markClipError(tag)
                viewModel.isCancelled = true
                logException(e)
                onResult?.invoke("get upload url api failure")
                return
            }
        } else {
            // Without a clipId there is no video. If there is no thumbnail either, the post is
            // treated as text and completed without any upload request.
            if (thumbnailPath.isNullOrEmpty()) {
                viewModel.isPending = false
                viewModel.isCancelled = false
                onComplete?.invoke()
                ClipLogger.writeLog("text type post", tag)
                // retryAction runs after onComplete. When it is null, nothing more happens.
                viewModel.retryAction?.run()
                return
            }
            try {
                LocalClipStore.updateClipStatus(tag, "Preparing upload")
                ClipLogger.writeLog("getting clip upload urls", tag)
                viewModel.apply {
                    val userId = UserPrefs.getUserId()
                    // The video entry is sent with an empty name and MIME type, as this branch has
                    // no video to upload.
                    val videoMediaRequest = UploadRequestMedia("", "")
                    val thumbnailMediaRequest =
                        if (type == "record_task") null else UploadRequestMedia(
                            thumbnailName,
                            "image/jpg"
                        )
                    val uploadUrls = repository.getUploadUrls(
                        userId,
                        type,
                        UploadUrlRequest(videoMediaRequest, thumbnailMediaRequest)
                    )
                    // MediaActionLambda with code 4 and DefinitionLambda, given the original
                    // thumbnailPath, take the place of the handlers used in the video branch.
                    ly.c_2(
                        ly.b_2(uploadUrls, MediaActionLambda(4, this, tag, onResult)),
                        DefinitionLambda(this, thumbnailPath, onComplete, tag)
                    ).a()
                }
            } catch (e: Exception) {
                LocalClipStore.markClipError(tag)
                viewModel.isCancelled = true
                logException(e)
                onResult?.invoke("get upload url api failure")
                return
            }
        }
    }
}
