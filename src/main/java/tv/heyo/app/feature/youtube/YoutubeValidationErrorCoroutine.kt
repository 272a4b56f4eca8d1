/*
 * Treats a failed validation the same way as an API upload error: status UPLOAD_ERROR and the same
 * short error toast.
 */
package tv.heyo.app.feature.youtube

import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.feature.youtube.YoutubeUploadManager.UploadStatus

internal fun youtubeValidationErrorCoroutine() {
    YoutubeUploadManager.setStatus(UploadStatus.UPLOAD_ERROR)
    showShortToast(YoutubeUploadManager.appContext.applicationContext, YoutubeUploadManager.appContext.getString(R.string.error_uploading_video_youtube))
}
