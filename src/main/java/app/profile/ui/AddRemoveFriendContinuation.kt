package app.profile.ui

class AddRemoveFriendContinuation(
    private val userId: String,
    private val onResult: (Boolean) -> Unit,
    private val viewModel: ProfileViewModel2,
    private val add: Boolean
) {
    suspend fun addRemoveFriend() {
        // Each branch passes the Boolean from its repository call to onResult.
        if (!add) {
            val result = viewModel.repository.markNotificationRead(userId)
            onResult.invoke(result)
        } else {
            val result = viewModel.repository.removeFollower(userId)
            onResult.invoke(result)
        }
    }
}
