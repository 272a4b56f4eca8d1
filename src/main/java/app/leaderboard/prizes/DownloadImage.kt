/*
 * Downloads an image through the download repository and hands the resulting Uri, which may be
 * null, to callback.
 */
package app.leaderboard.prizes

import android.net.Uri

suspend fun downloadImage(
    callback: (Uri?) -> Unit,
    viewModel: PrizesViewModel,
    imageUrl: String,
    fileName: String
) {
    val uri = viewModel.downloadRepository.downloadImage(imageUrl, fileName)
    callback(uri)
}
