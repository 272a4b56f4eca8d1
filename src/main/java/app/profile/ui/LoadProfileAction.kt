package app.profile.ui

import app.callbacks4.CallbackDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.profile.view.ProfileViewModel

/**
 * Loads the profile of a user other than the signed-in one (ProfileViewModel.loadProfile's other
 * branch). CallbackDispatcher kind 17 posts it only while it is still this view model's userId,
 * so a late response cannot overwrite the shown profile; a failed request posts nothing.
 */
internal suspend fun ProfileViewModel.loadOtherProfile() {
    val profile = withContext(Dispatchers.IO) { getUserProfileUseCase.getUserProfile(userId) } ?: return
    CallbackDispatcher(this, 17).invoke(profile)
}
