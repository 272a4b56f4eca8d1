/*
 * Toggles the follow state of a user in the profile activity's view model scope, with exceptions
 * sent to the shared handler. The result goes to ProfileActionHandler in mode 1, whose non-zero
 * branch rebinds the follow state.
 */
package app.symero.ui

import androidx.lifecycle.viewModelScope
import app.media4.UiUtils
import app.symero.toggleFollowStatus
import com.cyderen.base.data.models.leaderboard.UserCompact
import kotlinx.coroutines.launch
import tv.heyo.app.feature.symero.SymeRoProfileActivity

internal class FollowRunnable(
    private val activity: SymeRoProfileActivity,
    private val user: UserCompact,
    private val following: Boolean,
) : Runnable {

    override fun run() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(UiUtils.exceptionHandler) {
            toggleFollowStatus(
                item = user,
                followed = following,
                viewModel = viewModel,
                onResult = ProfileActionHandler(activity, 1),
            )
        }
    }
}
