/*
 * Downloads the avatar image through the view model's repository when run is awaited, then passes
 * the resulting Uri, which may be null, to onResult.
 */
package app.profile.avatar

import android.net.Uri

class DownloadImageCoroutine(
    private val onResult: (Uri?) -> Unit,
    private val viewModel: AvatarViewModel,
    private val avatarUrl: String,
    private val fileName: String,
) {
    suspend fun run() {
        val fileUri = viewModel.downloadRepository.downloadImage(avatarUrl, fileName)
        onResult(fileUri)
    }
}
