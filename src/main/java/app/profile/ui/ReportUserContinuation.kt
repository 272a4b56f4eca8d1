/*
 * Mutes or unmutes the view model's current user, depending on block, and passes the repository's
 * Boolean result to callback.
 */
package app.profile.ui

import tv.heyo.app.feature.profile.view.ProfileViewModel

class ReportUserContinuation(
    private val viewModel: ProfileViewModel,
    private val block: Boolean,
    private val callback: (Boolean) -> Unit
) {
    suspend fun reportUser() {
        val result = viewModel.repository.setMuted(viewModel.userId, block)
        callback.invoke(result)
    }
}
