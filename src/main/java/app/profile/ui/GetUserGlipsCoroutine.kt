/*
 * Fetches the next page of a user's glips and appends it to the view model's list, then
 * republishes that list.
 */
package app.profile.ui

import com.cyderen.base.data.models.Glip

class GetUserGlipsCoroutine(
    private val viewModel: ProfileViewModel2,
    private val page: Int
) {
    suspend operator fun invoke() {
        val response = viewModel.repository.getUserGlips(
            viewModel.userId,
            viewModel.sortOrder,
            viewModel.friendsPage,
            page
        )
        // On a null or empty page the counter is not advanced, so the next call asks for the same
        // page.
        if (!response.isNullOrEmpty()) {
            viewModel.friendsPage += 1
            val glips = viewModel.glips.value as MutableList<Glip>
            glips.addAll(response)
            viewModel.mutableGlips.postValue(glips)
        }
    }
}
