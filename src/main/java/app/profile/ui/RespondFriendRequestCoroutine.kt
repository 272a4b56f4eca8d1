package app.profile.ui

class RespondFriendRequestCoroutine(
    private val viewModel: ProfileViewModel2,
    private val userId: String,
    private val response: String,
    private val callback: (success: Boolean)-> Any?
) {
    suspend operator fun invoke() {
        // The repository's result is passed unchanged to the callback.
        val success = viewModel.repository.respondToFriendRequest(userId, response)
        callback(success)
    }
}
