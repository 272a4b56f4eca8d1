/*
 * Publishes a recorded video in two phases. startUpload fetches upload URLs for the video and a
 * thumbnail, reads the duration, and uploads the thumbnail. publish then stores the finalize data
 * or task request and either queues a background PUT of the video or finalizes straight through
 * the repository. The two are linked through isPending and retryAction, and publish calls
 * startUpload itself when the URL is still missing. Finalize payloads and task requests sit in
 * companion maps keyed by clipId, which every instance shares.
 */
package tv.heyo.app.ui.publish

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import com.cyderen.base.data.models.BroadcastProviders
import com.cyderen.base.data.models.FinalizeUpload
import com.cyderen.base.data.models.w2e.RecorderTaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import app.media4.UiUtils.exceptionHandler
import glip.gg.R
import app.chat.callbacks.MessageDatabase.loadDirectGroup
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.protocols.binary.BinaryUploadRequest
import app.prefs.UserPrefs
import repository.DatabaseRepository
import app.rewards.TaskAction
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getIgnoredGroups
import upload.UploadStore
import upload.logger
import upload.provideS3CacheManager
import app.media3.logException
import app.media3.uploadFile
import app.media3.showShortToast

class PublishViewModel constructor(
    val heyoRepo: DatabaseRepository,
    val application: Application,
) : ViewModel() {
    /**
     * Creation time in milliseconds, used to name both uploaded objects. Every upload from one
     * instance reuses the same names, for example vid_12345.mp4 and img_12345.jpg.
     */
    private val sessionId = Date().time.toString()
    var videoPath: String? = null
    var videoType = "video"
    /**
     * True while startUpload is fetching URLs and uploading the thumbnail. publish defers itself
     * while it is set.
     */
    internal var isPending = false
    // Publish call queued while an upload is still being prepared
    internal var retryAction: Runnable? = null
    /**
     * Starts at 0 and is replaced by the duration measured in startUpload.
     */
    internal var durationMs: Long? = 0
    internal var clipId: String? = null
    /**
     * Null until startUpload succeeds. A null URL together with a set videoPath sends publish back
     * through startUpload.
     */
    internal var uploadUrl: String? = null
    internal var thumbnailPath: String? = null
    var isCancelled = false
    var isRecordingComplete = false
    val uploadProgress = MutableLiveData<Int>()

    /**
     * Wraps the failing cause with a context message so that logException records both.
     */
    class VideoUploadException(message: String, cause: Throwable?) : Exception(message, cause)

    private val s3Cache by lazy { provideS3CacheManager() }

    /**
     * Returns at once if the clip is already queued in UploadService. While startUpload is
     * running, the call is stored to run later. If the recording is not complete, was cancelled,
     * or has a path but no URL, startUpload runs first. Otherwise publish builds the request and
     * uploads or finalizes. With task data whose postAction is not RECORD_GAME, it returns without
     * calling either callback.
     */
    fun publish(
        type: String,
        gameId: String,
        title: String?,
        description: String?,
        tags: List<String?>?,
        categories: List<Int?>?,
        isCommentEnabled: Boolean?,
        isDownloadable: Boolean?,
        providers: List<BroadcastProviders?>?,
        recorderTaskData: RecorderTaskData?,
        successCallback: () -> Unit,
        failureCallback: () -> Unit,
    ) {
        logger("publishing...")
        if (UploadService.taskList.contains(clipId)) {
            return
        }
        if (isPending) {
            // Only the latest deferred call is kept. startUpload clears it and runs it after
            // success; on failure it stays set.
            retryAction = Runnable {
                publish(
                    type,
                    gameId,
                    title,
                    description,
                    tags,
                    categories,
                    isCommentEnabled,
                    isDownloadable,
                    providers,
                    recorderTaskData,
                    successCallback,
                    failureCallback
                )
            }
            return
        } else if (isCancelled || !isRecordingComplete || (!videoPath.isNullOrEmpty() && uploadUrl == null)) {
            // Requires clipId and videoPath to be set by an earlier startUpload call, otherwise
            // the !! throws. On success this fetches the URLs and then re-enters publish.
            startUpload(
                clipId!!,
                videoPath!!,
                {
                    publish(
                        type,
                        gameId,
                        title,
                        description,
                        tags,
                        categories,
                        isCommentEnabled,
                        isDownloadable,
                        providers,
                        recorderTaskData,
                        successCallback,
                        failureCallback
                    )
                },
                { reason ->
                    logger(reason, clipId ?: "")
                    failureCallback()
                },
                type
            )
            return
        }
        logger("publishing...2")
        // Ignored groups are sent only for clips, and an empty list is sent as null.
        val ignoreGroupIds =
            if (type == "clip" && getIgnoredGroups()
                    .isNotEmpty()
            ) getIgnoredGroups() else null
        // Task data replaces the finalize payload with a task request, so this path never writes
        // pendingFinalizeUploads.
        recorderTaskData?.let { data ->
            if (data.postAction != TaskAction.RECORD_GAME.type) {
                return
            }
            // The step value is the upload URL with its query removed: a URL ending in
            // vid_1.mp4?sig=x keeps only the part before the "?".
            val requestBody = TaskRequestBody(
                data.jobId, data.taskId, data.taskType, mapOf(
                    data.stepType to Uri.parse(uploadUrl).buildUpon().clearQuery().build()
                        .toString()
                )
            )

            // Keyed by clipId, so a second publish of the same clip replaces the earlier request.
            pendingTaskRequests[clipId!!] = requestBody
        } ?: run {
            // thumbnailPath holds the URL fetched for the image, not a local file. Missing URLs
            // are sent as empty strings.
            val uploadData = FinalizeUpload(
                type,
                videoType, uploadUrl ?: "", thumbnailPath ?: "", description, gameId,
                tags?.filterNotNull(), categories?.filterNotNull(), title, true, ignoreGroupIds, "android", 0L, null, durationMs,
                isCommentEnabled,
                isDownloadable,
                providers?.filterNotNull()
            )

            PublishViewModel.pendingFinalizeUploads[clipId!!] = uploadData

            // When no ignored groups are known yet, the current user's direct group is loaded with
            // a no-op callback.
            if (getIgnoredGroups().isEmpty()) {
                loadDirectGroup(getCurrentUserId()) {}
            }
        }
        // With both a URL and a file, the upload service PUTs the video under clipId, which is the
        // id the task-list checks look for. successCallback fires once the request is queued, not
        // when the transfer ends.
        if (!uploadUrl.isNullOrEmpty() && !videoPath.isNullOrEmpty()) {
            UploadStore.saveVideoPath(clipId!!, videoPath!!)
            UploadStore.setUploadStatus(clipId!!, "Uploading")
            logger("starting upload: $videoPath : $uploadUrl", clipId!!)
            BinaryUploadRequest(application, uploadUrl!!)
                .setMethod("PUT")
                .setFileToUpload(videoPath!!)
                .setUploadID(clipId!!)
                .setNotificationConfig { context, uploadId ->
                    UploadServiceConfig.notificationConfigFactory(context, uploadId)
                        .copy(isRingToneEnabled = false)
                }
                .startUpload()

            successCallback()
        } else {
            // This branch needs a finalize payload stored under clipId, and only the branch
            // without task data creates one.
            logger("finalizing upload", clipId!!)
            val uploadData = PublishViewModel.pendingFinalizeUploads[clipId]!!
            // The call runs on the io scheduler. With no observeOn, both callbacks also run on
            // that background thread.
            heyoRepo.createVideo(uploadData, uploadData.videoType)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { _ ->
                        logger("video published: $type", clipId ?: "")
                        successCallback()
                    },
                    { error ->
                        logger("failed to finalize upload: ${error.message}", clipId ?: "")
                        failureCallback()
                    }
                )
        }
    }

    /**
     * Assigns clipId before the duplicate check, so it is recorded even when the call returns
     * early. The login check comes before isPending is set, so a logged-out user never leaves
     * publish deferred. The network and file work runs on the IO dispatcher inside runCatching, so
     * any thrown error ends up in onFailure.
     */
    fun startUpload(
        clipId: String,
        videoPath: String,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null,
        type: String = "video",
        thumbnail: String? = null
    ) {
        logger("init upload: $clipId : $videoPath : $type : $thumbnail")

        this.clipId = clipId
        if (UploadService.taskList.contains(clipId)) {
            application.showShortToast(application.getString(R.string.upload_in_progress))
            return
        }

        this.videoPath = videoPath
        this.videoType = type

        if (UserPrefs.getUserId().isEmpty()) {
            onFailure?.invoke("user not logged in")
            return
        }

        isPending = true

        val videoName = "vid_${sessionId}.mp4"
        val imageName = "img_${sessionId}.jpg"

        viewModelScope.launch(exceptionHandler) {
            logger(
                "clipId: $clipId, imageName: $imageName, videoName: $videoName"
            )
            runCatching {
                withContext(Dispatchers.IO) {
                this@PublishViewModel.thumbnailPath = heyoRepo.getUploadUrl(imageName, type)
                uploadUrl = heyoRepo.getUploadUrl(videoName, type)
                durationMs = app.callbacks7.getVideoDuration(application, videoPath)
                // A non-empty thumbnail path from the caller is used as given. Otherwise a frame
                // taken from the video is saved to a path built from clipId. If no path can be
                // built, no thumbnail is uploaded.
                val thumb = thumbnail.takeUnless { it.isNullOrEmpty() } ?: app.media4.buildImagePath(application, "thumb", clipId, ".jpg")
                    ?.also { app.callbacks7.saveBitmap(app.callbacks7.getVideoThumbnail(application, videoPath), it) }
                // Sends the local thumbnail file to the image URL fetched above.
                thumb?.let { java.io.File(it).uploadFile(thumbnailPath!!) }
                }
            }.onSuccess {
                // These flags let a re-entered publish get past its startUpload check.
                isPending = false
                isRecordingComplete = true
                isCancelled = false
                onSuccess?.invoke()
                // retryAction is cleared before it runs, so a publish it starts can queue a new
                // action without that action being wiped. It runs after onSuccess.
                retryAction?.also { retryAction = null }?.run()
            }.onFailure {
                // Clearing isPending keeps later publish calls from deferring forever after a
                // failed fetch.
                isPending = false
                reportUploadFailure("failed to get upload url: $videoPath", it)
                onFailure?.invoke("failed to send image: ${it.message}")
            }
        }
    }

    companion object {
        /**
         * Shared by every PublishViewModel and keyed by clipId. An entry stays in the map after
         * use.
         */
        val pendingFinalizeUploads = HashMap<String, FinalizeUpload>()
        val pendingTaskRequests = HashMap<String, TaskRequestBody>()

        /**
         * Sends the exception to logException and logs an analytics event whose reason is the same
         * context text.
         */
        fun reportUploadFailure(context: String, exception: Throwable?) {
            logException(VideoUploadException(context, exception))
            AnalyticsManager.logEventWithCategory(
                "publish_video_failure",
                "android_publish_flow",
                mutableMapOf("reason" to context)
            )
        }
    }

}
