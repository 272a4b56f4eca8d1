package app.profile.ui

class SearchUsersCoroutine(private val viewModel: InviteContactViewModel, private val query: String) {
    /**
     * Declared without operator, so callers must call invoke() by name.
     */
    suspend fun invoke() {
        viewModel.userResults.postValue(viewModel.searchRepository.searchUsers(query))
    }
}
