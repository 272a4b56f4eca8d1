/*
 * Sets the shared upload status to UPLOAD_ERROR and shows a short toast with the YouTube upload
 * error string.
 */
package tv.heyo.app.feature.youtube

import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.feature.youtube.YoutubeUploadManager.UploadStatus

internal fun youtubeApiUploadErrorCoroutine() {
    YoutubeUploadManager.setStatus(UploadStatus.UPLOAD_ERROR)
    showShortToast(YoutubeUploadManager.appContext.applicationContext, YoutubeUploadManager.appContext.getString(R.string.error_uploading_video_youtube))
}
