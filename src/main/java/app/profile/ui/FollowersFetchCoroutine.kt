/*
 * Loads the next page of users for viewModel.page and appends it to the current list, or sets
 * endReached when the page is null or empty.
 */
package app.profile.ui

import com.cyderen.base.data.models.UserProfile

internal suspend fun followersFetchCoroutine(viewModel: UserListViewModel2) {
    val followers = viewModel.userRepository.searchUsers(viewModel.userId, viewModel.page)


    if (followers.isNullOrEmpty()) {
        viewModel.endReached = true
    } else {
        val currentList = viewModel.list.value as MutableList<UserProfile>
        currentList.addAll(followers)
        viewModel.listLiveData.postValue(currentList)
    }
}
