/*
 * Captures every argument of an upload request, so that the request can be kept as a no-argument
 * function and started later. Invoking it passes all fields unchanged and in order to the view
 * model's uploadVideo.
 */
package app.ui.publish

import com.cyderen.base.data.models.w2e.RecorderTaskData
import tv.heyo.app.ui.publish.PublishViewModel

class PublishUploadAction(
    val viewModel: PublishViewModel,
    val type: String,
    val gameId: String,
    val title: String?,
    val description: String?,
    val hashtags: List<String>?,
    val tags: List<String>?,
    val isNsfw: Boolean?,
    val enableComment: Boolean?,
    val extraList: List<String>?,
    val recorderTask: RecorderTaskData?,
    val successCallback: () -> Unit,
    val failureCallback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each invoke repeats the call with the same captured values and callbacks.
        viewModel.uploadVideo(
            type,
            gameId,
            title,
            description,
            hashtags,
            tags,
            isNsfw,
            enableComment,
            extraList,
            recorderTask,
            successCallback,
            failureCallback
        )
    }
}
