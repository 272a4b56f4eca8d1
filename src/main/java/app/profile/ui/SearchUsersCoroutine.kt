/*
 * Runs one user search for the query and posts the results to the view model's userResults
 * LiveData.
 */
package app.profile.ui

import com.cyderen.base.data.models.UserProfile

class SearchUsersCoroutine(private val viewModel: InviteContactViewModel, private val query: String) {
    suspend fun invoke() {
        @Suppress("UNCHECKED_CAST")
        viewModel.userResults.postValue(viewModel.searchRepository.searchUsers(query) as List<UserProfile>)
    }
}
