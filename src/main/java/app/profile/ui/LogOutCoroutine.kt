/*
 * Logs the user out through the authentication repository, clears all shown notifications on
 * success, and reports the result to the callback either way.
 */
package app.profile.ui

import androidx.core.app.NotificationManagerCompat
import tv.heyo.app.HeyoApplication

class LogOutCoroutine(private val viewModel: ProfileViewModel2, private val callback: (success: Boolean)-> Unit) {
    suspend operator fun invoke() {
        val success: Boolean = viewModel.authenticationRepository.logOut()
        // Notifications are cleared only when the log-out succeeded.
        if (success) {
            NotificationManagerCompat.from(HeyoApplication.getAppContext()).cancelAll()
        }
        callback(success)
    }
}
