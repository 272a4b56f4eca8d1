package app.login.auth

import tv.heyo.app.ui.login.LoginViewModel

suspend fun LoginViewModel.countryListCoroutine() {
    // Only clears the user repository cache; nothing is fetched.
    userRepository.clearCache()
}
