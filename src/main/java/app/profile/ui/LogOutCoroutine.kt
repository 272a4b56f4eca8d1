package app.profile.ui

class LogOutCoroutine(private val viewModel: ProfileViewModel2, private val callback: (success: Boolean)-> Unit) {
    suspend operator fun invoke() {
        val success: Boolean = viewModel.authRepository.isLoggedIn()
        // Notifications are cleared only when a user is logged in.
        if (success) {
            viewModel.repository.clearNotifications()
        }
        callback(success)
    }
}
