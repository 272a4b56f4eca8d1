/*
 * Fetches page `page` for userId, appends a non-empty result to the list in place and reposts it;
 * a null or empty result sets endReached.
 */
package app.profile.ui

import com.cyderen.base.data.models.UserProfile

internal suspend fun UserListViewModel2.fetchFollowingPage() {
    val events =
        userRepository.getFollowers(userId, page)
    if (!events.isNullOrEmpty()) {
        val profiles = (list.value as MutableList<UserProfile>).apply {
            addAll(events)
        }
        listLiveData.postValue(profiles)
    } else {
        endReached = true
    }
}
