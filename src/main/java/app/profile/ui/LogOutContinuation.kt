/*
 * Logs out through the authentication repository and posts its result to mutableIsLoading, which
 * postValue allows from any thread.
 */
package app.profile.ui

import tv.heyo.app.feature.profile.view.ProfileViewModel

class LogOutContinuation(private val viewModel: ProfileViewModel) {
    suspend fun logOut() {
        viewModel.mutableIsLoading.postValue(viewModel.authenticationRepository.logOut())
    }
}
