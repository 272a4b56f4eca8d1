package app.profile.ui

class AddRemoveFriendContinuation(
    private val userId: String,
    private val onResult: (Boolean) -> Any?,
    private val viewModel: ProfileViewModel2,
    private val add: Boolean
) {
    suspend fun addRemoveFriend() {
        // Each branch passes the Boolean from its repository call to onResult: add sends a friend
        // request, otherwise the friendship ends.
        if (!add) {
            val result = viewModel.repository.subscribePublic(userId)
            onResult.invoke(result)
        } else {
            val result = viewModel.repository.sendFriendRequest(userId)
            onResult.invoke(result)
        }
    }
}
