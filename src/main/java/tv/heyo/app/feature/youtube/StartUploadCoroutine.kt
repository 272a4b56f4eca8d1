/*
 * Makes sure the job's video exists locally, then starts the YouTube upload. A non-empty cached
 * file named from the job id is reused; otherwise the video is downloaded into that same file. The
 * shared YoutubeUploadManager status becomes UPLOADING once a file is ready, or UPLOAD_ERROR when
 * the download reports failure.
 */
package tv.heyo.app.feature.youtube

import app.fenvero.CacheDownloader
import app.fenvero.MediaSourceType
import app.media4.getVideoFile
import app.youtube.YoutubeUploadFallbackHandler
import app.youtube.validateAndUploadYoutube
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.youtube.YoutubeUploadManager.UploadStatus

internal fun startUploadCoroutine(uploadArgs: YoutubeVideoUploadActivity.UploadArgs) {
    val videoFile = getVideoFile(YoutubeUploadManager.appContext, "youtube_upload_" + uploadArgs.jobId + ".mp4")
    // Stays non-null unless downloadAndCache returns false, and only picks which branch runs
    // below.
    var uploadFile: File? = videoFile
   // check if the file is present or not
    if (!videoFile.exists() || videoFile.length() <= 0) {
        // download the file and store it to the system
        if (!CacheDownloader.getInstance(
            YoutubeUploadManager.appContext
        )
                .downloadAndCache(
                    uploadArgs.videoUrl,
                    MediaSourceType.ProgressiveType,
                    videoFile,
                )
        ) {
            uploadFile = null
        }
    }
    if (uploadFile != null) {
        YoutubeUploadManager.setStatus(UploadStatus.UPLOADING)

        // The upload runs on the IO dispatcher, with YoutubeUploadFallbackHandler added to the
        // coroutine context.
        GlobalScope.launch(Dispatchers.IO + YoutubeUploadFallbackHandler()) {
            validateAndUploadYoutube(videoFile)
        }

    } else {
        YoutubeUploadManager.setStatus(UploadStatus.UPLOAD_ERROR)
    }
}
