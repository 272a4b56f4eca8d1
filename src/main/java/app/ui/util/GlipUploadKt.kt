package app.ui.util

import com.cyderen.base.data.models.Glip
import net.gotev.uploadservice.UploadService

/**
 * False while an upload of this glip is still running: uploads run under the clip id as their
 * upload id (PublishViewModel), so a glip whose id is in the running task list is still uploading.
 */
fun Glip.isUploaded(): Boolean = !UploadService.taskList.contains(id)
