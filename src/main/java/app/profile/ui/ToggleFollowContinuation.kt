/*
 * Toggles the follow state of the loaded profile: if follow is true it unfollows, otherwise it
 * calls isSubscribed. It then posts an adjusted follower count to mutableSelectedTab and runs
 * onComplete.
 */
package app.profile.ui

import tv.heyo.app.feature.profile.view.ProfileViewModel

class ToggleFollowContinuation(
    private val viewModel: ProfileViewModel,
    private val follow: Boolean,
    private val userId: String,
    private val onComplete: (() -> Unit)?
) {
    suspend fun toggleFollowStatus() {
        // userProfile must already hold a value or !! throws; the flag is flipped before any
        // repository call.
        viewModel.userProfile.value!!.isFollowedByMe = !follow
        if (follow) {
            viewModel.repository.unfollowUser(userId)
            // The count starts from mutableSelectedTab, or from followersCount when that is null;
            // for example, 10 becomes 9 here.
            val followers = viewModel.mutableSelectedTab.value ?: viewModel.userProfile.value!!.followersCount
            viewModel.mutableSelectedTab.postValue(followers - 1)
        } else {
            viewModel.repository.isSubscribed(userId)
            val followers = viewModel.mutableSelectedTab.value ?: viewModel.userProfile.value!!.followersCount
            viewModel.mutableSelectedTab.postValue(followers + 1)
        }
        onComplete?.let { it1 -> it1() }
    }
}
