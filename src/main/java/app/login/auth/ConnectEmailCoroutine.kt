package app.login.auth

import tv.heyo.app.ui.login.LoginViewModel

suspend fun LoginViewModel.connectEmailCoroutine(email: String) {
    // Stores connectEmail's result directly in mutableLoading.
    mutableLoading.value = authenticationRepository.connectEmail(email)
    isSigningIn = false
}
