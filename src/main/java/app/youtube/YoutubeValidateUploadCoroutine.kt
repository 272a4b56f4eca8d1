/*
 * Marks the YouTube repository as online, then starts the API upload of the file on the IO
 * dispatcher in GlobalScope. It returns without waiting for the upload, and uncaught upload
 * failures go to YoutubeUploadRetryHandler.
 */
package app.youtube

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.feature.youtube.YoutubeUploadManager
import tv.heyo.app.feature.youtube.startYoutubeApiUpload

suspend fun validateAndUploadYoutube(videoFile: File) {
  YoutubeUploadManager.youtubeRepository.value.setOnlineStatus(true)
  GlobalScope.launch(Dispatchers.IO + YoutubeUploadRetryHandler()) {
    YoutubeUploadManager.startYoutubeApiUpload(videoFile)
  }
}
