/*
 * Asks the interaction repository to mute the feed for the given video and passes its Boolean
 * outcome to callback.
 */
package app.profile.ui

import tv.heyo.app.feature.profile.view.ProfileViewModel

class ReportVideoContinuation(
    private val viewModel: ProfileViewModel,
    private val videoId: String,
    private val callback: (Boolean) -> Unit
) {
    suspend fun reportVideo() {
        val result = viewModel.interactionRepository.muteUserVideoFeed(videoId)
        callback.invoke(result)
    }
}
