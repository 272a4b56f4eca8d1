/*
 * Handles the response to an upload-URL request for a thumbnail. It clears the view model's
 * pending and cancelled flags, stores the image upload URL as the thumbnail path, starts the
 * thumbnail upload on the IO scheduler, and then runs the success callback and any retry action.
 */
package app.ui.publish

import app.logging.AppLogger
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.UploadUrlResponse
import app.selvedex.clips.GlipLogger as FileLogger
import tv.heyo.app.ui.publish.PublishViewModel

class ImageUploadUrlsHandler(
    val viewModel: PublishViewModel,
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
        val imageUploadUrlResponse = response.data!!.image
        viewModel.thumbnailPath = imageUploadUrlResponse.uploadUrl
        // The thumbnail upload starts without being awaited; a failure is only logged.
        viewModel.heyoRepo.uploadMedia(viewModel.thumbnailPath!!, filename, "image/jpg")
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe({ }, { error ->
                AppLogger.logTree.log("thumbnail upload failed: ${error.message}")
                FileLogger.writeLog("thumbnail upload failed: ${error.message}", logTag.orEmpty())
            })
        // The callback and the retry action run right after the upload starts, not after it
        // finishes.
        successCallback?.invoke()
        FileLogger.writeLog("fetched upload urls", logTag.orEmpty())
        viewModel.retryAction?.run()
    }
}
