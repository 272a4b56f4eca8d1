/*
 * Handles the response to an upload-URL request for a video. It clears the pending and cancelled
 * flags and stores the video upload URL. Unless the type is record_task, it also stores the image
 * URL as the thumbnail path and starts that upload on the IO scheduler, and then it runs the
 * success callback and any retry action.
 */
package app.ui.publish

import app.logging.AppLogger
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UploadUrlResponse
import app.selvedex.clips.GlipLogger as FileLogger
import tv.heyo.app.ui.publish.PublishViewModel

class VideoUploadUrlsHandler(
    val viewModel: PublishViewModel,
    val type: String,
    val filename: String,
    val successCallback: (() -> Unit)?,
    val logTag: String?
) : (Any?) -> Unit {

    override fun invoke(apiResponse: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response = apiResponse as MasterResponse<UploadUrlResponse>

        viewModel.isPending = false
        viewModel.isCancelled = false

        AppLogger.logTree.log("fetched video upload urls")
        // data must be non-null, or !! throws before any callback runs.
        viewModel.uploadUrl = response.data!!.video.uploadUrl
        // For record_task the image field is never read, so thumbnailPath keeps its earlier value.
        if (type != "record_task") {
            viewModel.thumbnailPath = response.data!!.image.uploadUrl
            // The thumbnail upload isn't awaited. A failure is only logged and doesn't stop the
            // callbacks below.
            viewModel.heyoRepo.uploadMedia(viewModel.thumbnailPath!!, filename, "image/jpg")
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe({ }, { error ->
                    AppLogger.logTree.log("thumbnail upload failed: ${error.message}")
                    FileLogger.writeLog("thumbnail upload failed: ${error.message}", logTag.orEmpty())
                })
        }
        successCallback?.invoke()
        FileLogger.writeLog("fetched upload urls", logTag.orEmpty())
        viewModel.retryAction?.run()
    }
}
