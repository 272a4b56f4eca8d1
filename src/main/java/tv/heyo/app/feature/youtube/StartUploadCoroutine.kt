package tv.heyo.app.feature.youtube

import app.fenvero.CacheDownloader
import app.fenvero.MediaSourceType
import app.media4.getVideoFile
import app.youtube.YoutubeValidateUploadCoroutine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.youtube.YoutubeUploadManager.UploadStatus

/**
 * Uses the cached file, downloading it first if it is missing or empty, then starts the upload on
 * the IO dispatcher.
 */
internal fun startUploadCoroutine(uploadArgs: YoutubeVideoUploadActivity.UploadArgs) {
    var uploadFile: File? = getVideoFile(YoutubeUploadManager.context, "youtube_upload_" + uploadArgs.jobId + ".mp4")
   // check if the file is present or not
    if (!uploadFile.exists() || uploadFile.length() <= 0) {
        // download the file and store it to the system
        if (!CacheDownloader.getInstance(
            YoutubeUploadManager.context
        )
                .downloadAndCache(
                    uploadArgs.videoUrl,
                    MediaSourceType.ProgressiveType,
                    uploadFile,
                )
        ) {
            // A null file means the download failed, so the branch below reports UPLOAD_ERROR
            // instead of uploading.
            uploadFile = null
        }
    }
    if (uploadFile != null) {
        YoutubeUploadManager.setStatus(UploadStatus.UPLOADING)

        GlobalScope.launch(Dispatchers.IO + YoutubeValidateUploadCoroutine()) {
            YoutubeUploadManager.startUploadToYoutube(uploadFile)
        }

    } else {
        YoutubeUploadManager.setStatus(UploadStatus.UPLOAD_ERROR)
    }
}
