/*
 * Passes userId and status straight to the repository's setNotificationsEnabled.
 */
package app.profile.ui

internal suspend fun UserListViewModel2.toggleFollowStatus(userId: String, status: Boolean) {
    userRepository.setNotificationsEnabled(userId, status)
}
