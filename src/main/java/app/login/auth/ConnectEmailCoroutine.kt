package app.login.auth

import tv.heyo.app.ui.login.LoginViewModel

suspend fun LoginViewModel.connectEmailCoroutine(email: String) {
    // Stores requestCode's result directly in mutableLoading.
    mutableLoading.value = authenticationRepository.requestCode(email)
    isSigningIn = false
}
