/*
 * Suspends to fetch an access token from the user repository, then passes it, possibly null, to
 * callback.
 */
package app.bralevex.profile

import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

suspend fun initiateAiChatCoroutine(lclViewModel: BraleVexProfileViewModel, callback: (String?) -> Unit) {
    val v = lclViewModel.userRepository.getAccessToken()
    callback(v)
}
