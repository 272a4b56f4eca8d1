/*
 * Suspends while the download repository fetches the image for the user and URL, then hands the
 * resulting Uri, possibly null, to callback.
 */
package app.bralevex.profile

import android.net.Uri
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

suspend fun downloadImageCoroutine(model: BraleVexProfileViewModel, callback: (Uri?) -> Unit, userId: String, imageUrl: String) {
    val v = model.downloadRepository.downloadImage(userId, imageUrl)
    callback(v)
}
