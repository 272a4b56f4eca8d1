package app.profile.ui

class RespondFriendRequestCoroutine(
    private val viewModel: ProfileViewModel2,
    private val requestId: String,
    private val userId: String,
    private val callback: (success: Boolean)-> Unit
) {
    suspend operator fun invoke() {
        // followUser's result is passed unchanged to the callback.
        val success = viewModel.repository.followUser(requestId, userId)
        callback(success)
    }
}
