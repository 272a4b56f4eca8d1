package upload

import app.logging.AppLogger
import app.prefs.PrefStore

/** Per-clip upload records (the video file and its upload status), kept in PrefStore by clip id. */
object UploadStore {
    fun saveVideoPath(clipId: String, videoPath: String) = PrefStore.putString(videoPath, "upload_path_$clipId")

    fun getVideoPath(clipId: String): String? = PrefStore.getValue("", "upload_path_$clipId")

    fun setUploadStatus(clipId: String, status: String) = PrefStore.putString(status, "upload_status_$clipId")
}

/** The publish flow's upload log line, tagged with the clip id when there is one. */
fun logger(message: String, clipId: String = "") {
    AppLogger.log(if (clipId.isEmpty()) "upload: $message" else "upload [$clipId]: $message")
}

/** The store of S3 upload records (PublishViewModel.s3Cache). */
fun provideS3CacheManager(): UploadStore = UploadStore
