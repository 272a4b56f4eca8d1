/*
 * Receives the upload service's per-request callbacks and, when an upload succeeds, finalizes it
 * with the backend along a path chosen by the upload ID's prefix. IDs starting with the
 * record-game task type look up a request body in PublishViewModel.pendingTaskRequests and submit
 * it through SubmitTaskContinuation. The feed ID and "glip_" or "stream_" IDs look up
 * PublishViewModel.pendingFinalizeUploads and call the finalize API. The publish flow must fill
 * those shared maps before the upload finishes. Errors drop the entry, and failures go through
 * reportFailure.
 */
package app.upload

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsManager
import com.cyderen.base.data.models.FinalizeUploadResult
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.source.local.GalleryDatabase
import app.media3.logException
import app.media3.logThrowable
import app.selvedex.clips.GlipLogger
import app.selvedex.clips.LocalGlipStore
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.exceptions.UserCancelledUploadException
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.DatabaseRepository
import app.rewards.TaskAction
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getIgnoredGroups
import tv.heyo.app.ui.publish.PublishViewModel
import dispatchers.AppDispatchers
import app.media4.renameMedia
import app.valrolin.InteractionViewModel
import app.valrolin.SubmitTaskContinuation

class GlobalUploadObserver: RequestObserverDelegate, KoinComponent {
    /**
     * Koin resolves the view model on the first read of value, which happens only when a
     * record-game upload succeeds.
     */
    val taskRepository: Lazy<InteractionViewModel> = inject()


    /**
     * Logs every progress update at error level and does nothing else.
     */
    override fun onProgress(context: Context, uploadInfo: UploadInfo) {
        Log.e("RECEIVER", "Progress: $uploadInfo")
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        // Cancellations and server errors are only written to logcat; any other throwable is also
        // passed to logThrowable. The branch yields the short reason string that reportFailure
        // records.
        val errorMsg = when (exception) {
            is UserCancelledUploadException -> {
                Log.e("RECEIVER", "Error, user cancelled upload: $uploadInfo")
                "user cancelled"
            }
            is UploadError -> {
                Log.e("RECEIVER", "Error, upload error: ${exception.serverResponse}")
                "video upload server error"
            }
            else -> {
                Log.e("RECEIVER", "Error: $uploadInfo", exception)
                exception.logThrowable()
                "video upload error"
            }
        }
        GlipLogger.writeLog("error uploading", uploadInfo.uploadId)

        // Every error marks the clip as failed in LocalGlipStore and reports a failure, whatever
        // the ID prefix.
        LocalGlipStore.markClipError(uploadInfo.uploadId)

        reportFailure(errorMsg)

        // Uses the same prefix checks as onSuccess. Once an entry is removed, a later onSuccess
        // for that ID finds no body and returns early. Playtest and unrecognised IDs leave both
        // maps as they are.
        if(uploadInfo.uploadId.startsWith(TaskAction.RECORD_GAME.type)) {
            PublishViewModel.pendingTaskRequests.remove(uploadInfo.uploadId)
        } else if(uploadInfo.uploadId == "video_upload_ggtv_feed" || uploadInfo.uploadId.startsWith("glip_") || uploadInfo.uploadId.startsWith("stream_")) {
            PublishViewModel.pendingFinalizeUploads.remove(uploadInfo.uploadId)
        }
    }

    override fun onSuccess(
        context: Context,
        uploadInfo: UploadInfo,
        serverResponse: ServerResponse
    ) {
        Log.e("RECEIVER", "Success: $serverResponse")
        GlipLogger.writeLog("upload completed", uploadInfo.uploadId)

        if(uploadInfo.uploadId.startsWith(TaskAction.RECORD_GAME.type)) {
            val body = PublishViewModel.pendingTaskRequests[uploadInfo.uploadId]
            // A missing body is recorded only as an analytics event and then returns. It does not
            // go through reportFailure, so no exception is logged.
            if(body == null) {
                AnalyticsManager.logEvent("task_submit_error", mapOf("error_type" to "body empty"))
                return
            }
            GlipLogger.writeLog("finalizing upload, submit task api", uploadInfo.uploadId)
            // A successful submission removes the pending body. A false result keeps the body in
            // the map and only logs an analytics event.
            val onTaskSubmitted: (Boolean) -> Unit = { submitted ->
                if (submitted) {
                    PublishViewModel.pendingTaskRequests.remove(uploadInfo.uploadId)
                } else {
                    AnalyticsManager.logEvent(
                        "task_submit_error",
                        mapOf("error_type" to "data empty")
                    )
                }
            }
            val viewModel = taskRepository.value
            // Runs on the view model's viewModelScope with the io dispatcher, so the work leaves
            // the callback thread and is cancelled if that view model is cleared.
            viewModel.viewModelScope.launch(AppDispatchers.io) {
                SubmitTaskContinuation(viewModel, body) { submitted, _ -> onTaskSubmitted(submitted) }.run()
            }
        } else if(uploadInfo.uploadId.startsWith(TaskAction.PLAYTEST.type)) {
            // Playtest uploads are not finalized here
        } else if(uploadInfo.uploadId == "video_upload_ggtv_feed" || uploadInfo.uploadId.startsWith("glip_") || uploadInfo.uploadId.startsWith("stream_")) {
            val body = PublishViewModel.pendingFinalizeUploads[uploadInfo.uploadId]
            if(body == null) {
                reportFailure("finalize video data empty")
                return
            }
            val repo = DatabaseRepository.getInstance(context)
            GlipLogger.writeLog("finalizing upload, create new video api", uploadInfo.uploadId)
            // When there are ignored groups, a new document ID is created on the client under
            // rooms/<first group>/messages and stored as the body's messageId. Calling document()
            // with no path makes a random ID without writing anything.
            if(getIgnoredGroups().isNotEmpty()) {
                body.messageId = getFirestore().collection("rooms").document(getIgnoredGroups()[0]).collection("messages").document().id
            }
            // Because there is no observeOn, both result callbacks run on an RxJava IO thread.
            repo.api.finalizeUpload(body, body.videoType)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ({ response: MasterResponse<FinalizeUploadResult> ->
                        if (uploadInfo.uploadId.startsWith("glip_")) {
                            GlipLogger.writeLog("finalize upload successful", uploadInfo.uploadId)
                            // Drop the local record, then name the recording after the published video
                            CoroutineScope(Dispatchers.IO).launch {
                                // The local record is deleted before the rename is tried, so it is
                                // gone even when the rename fails.
                                GalleryDatabase.getInstance(context).glipDao().deleteById(uploadInfo.uploadId)
                                try {
                                    // A missing file entry, or a null response.data hitting the
                                    // !!, throws here. The catch logs it. For video _id "abc", the
                                    // file is renamed to "Screen-record-abc".
                                    val path = uploadInfo.files[0].path
                                    renameMedia(context, path, "Screen-record-${response.data!!.video._id}")
                                } catch (e: Exception) {
                                    e.logException()
                                }
                            }
                        } else if (uploadInfo.uploadId.startsWith("stream_")) {
                            GlipLogger.writeLog("finalize upload successful", uploadInfo.uploadId)
                        }
                    }), {
                        // A network or API error is reported as a failure. The pending body stays
                        // in pendingFinalizeUploads.
                        reportFailure("finalize video api error")
                        it.logThrowable()
                    }
                )
        }
    }

    companion object {
    /**
     * Lives in the companion so it can be called without an observer instance. It wraps the reason
     * and an optional cause, null by default, in a VideoUploadException for logException, and logs
     * an analytics event with the reason. The callers in this class never pass a cause.
     */
    fun reportFailure(reason: String, e: Throwable? = null) {
        PublishViewModel.VideoUploadException(reason, e).logException()
        AnalyticsManager.logEventWithCategory(
            "publish_video_failure", "android_publish_flow", mapOf("reason" to reason)
        )
    }
    }

    /**
     * Only logs; all finalizing happens in onSuccess.
     */
    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
        Log.e("RECEIVER", "Completed: $uploadInfo")
    }

    /**
     * Only logs. No finalizing or map cleanup happens for uploads that finish while nothing is
     * observing.
     */
    override fun onCompletedWhileNotObserving() {
        Log.e("RECEIVER", "Completed while not observing")
    }
}
