/*
 * Uploads a video file to YouTube and then reports the new video's id as a completed task. The
 * singleton holds shared upload state and lazily injected services. The extension function posts
 * the file with a bearer token taken from UserPrefs and submits the returned broadcastId to
 * W2EApi. It then records the outcome through setStatus, which stores it and notifies
 * uploadListener. uploadArgs, uploadListener and appContext must all be set before the upload
 * starts.
 */
package tv.heyo.app.feature.youtube

import android.util.Log
import android.content.Context
import api.LiveStreamApi
import app.w2e.W2EApi
import avatar.repository.UserDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.stream.YoutubeInsertVideo
import com.cyderen.base.data.models.stream.YoutubeSnippetVideo
import com.cyderen.base.data.models.stream.YoutubeVideoStatus
import com.cyderen.base.data.models.w2e.TaskRequestBody
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import org.json.JSONObject
import app.prefs.UserPrefs
import tv.heyo.app.feature.youtube.YoutubeUploadManager.UploadStatus
import app.media3.ProgressRequestBody
import app.media3.showShortToast
import java.io.File

suspend fun YoutubeUploadManager.startYoutubeApiUpload(file: File) {
    // All network work runs on the IO dispatcher. A null uploadArgs makes the !! throw before any
    // request is made.
    withContext(Dispatchers.IO) {
        // Upload
        Log.d(TAG, "starting youtube upload")
        val body = MultipartBody.Part.createFormData(
            "file",
            file.name,
            ProgressRequestBody(file, "video/*".toMediaTypeOrNull().toString()) { }
        )
        // The video is published as public, with the title and description taken from uploadArgs.
        val broadcastResponse = accountService.value.uploadYoutubeVideo(
            auth = "Bearer ${UserPrefs.StreamPrefs.getYoutubeToken()}",
            requestBody = YoutubeInsertVideo(
                snippet = YoutubeSnippetVideo(
                    uploadArgs!!.videoTitle,
                    uploadArgs!!.videoDescription
                ),
                status = YoutubeVideoStatus("public")
            ),
            file = body
        )
        // The answer is a single YOUTUBE_PUBLISH_VIDEO entry; Gson turns the JSON into the
        // HashMap<String, String> that TaskRequestBody expects.
        val json = JSONObject().apply {
            put("YOUTUBE_PUBLISH_VIDEO", broadcastResponse.broadcastId)
        }
        val isSubmitted = settingsRepository.value.submitTask(
            TaskRequestBody(
                jobId = uploadArgs!!.jobId,
                taskId = uploadArgs!!.taskId,
                type = uploadArgs!!.taskType,
                answer = Gson().fromJson<HashMap<String, String>>(
                    json.toString(),
                    object : TypeToken<HashMap<String, String>>() {}.type
                )
            )
        )
        // Only the first element of the returned pair decides the outcome. currentVideoId changes
        // only on success, so the failure log prints the earlier value.
        if (isSubmitted.first) {
            currentVideoId = broadcastResponse.broadcastId
            setStatus(UploadStatus.UPLOAD_COMPLETE)
            Log.d(TAG, "youtube upload complete, videoId: $currentVideoId")
        } else {
            Log.d(TAG, "failed marking task complete, videoId: $currentVideoId")
            setStatus(UploadStatus.UPLOAD_ERROR)
            appContext.applicationContext.showShortToast(
                appContext.getString(R.string.error_task_complete)
            )
        }
    }
}

object YoutubeUploadManager : KoinComponent {

    interface UploadListener {
        fun onUploadProgress(
            status: UploadStatus,
            progress: Int
        )

        fun onUploadStatus(status: UploadStatus)
    }

// Public properties

    lateinit var uploadListener: UploadListener

    /**
     * Without the JvmName, this would clash on the JVM with the generated setter of the status
     * property. Calling it before uploadListener is set throws.
     */
    @JvmName("updateStatus")
    fun setStatus(status: UploadStatus) {
        this.status = status
        uploadListener.onUploadStatus(status)
    }

    enum class UploadStatus {
        NONE,
        DOWNLOADING_VIDEO,
        STARTING_UPLOAD,
        UPLOADING,
        UPLOAD_COMPLETE,
        UPLOAD_ERROR
    }

// constants

    const val TAG = "YoutubeUploadManager"

    /**
     * The Koin dependencies are resolved only on the first access to value.
     */
    val accountService: Lazy<LiveStreamApi> = inject()
    val youtubeRepository: Lazy<UserDataSource> = inject()
    val settingsRepository: Lazy<W2EApi> = inject()

    var uploadArgs: YoutubeVideoUploadActivity.UploadArgs? = null

    var status: UploadStatus = UploadStatus.NONE
    var currentVideoId: String? = null
    lateinit var appContext: Context

}
