/*
 * Flips a user's follow state: sets followed to the opposite of the given value before calling the
 * repository, moves the follower count by one and passes the changed item to onResult.
 */
package app.symero

import com.cyderen.base.data.models.leaderboard.UserCompact
import tv.heyo.app.feature.symero.viewmodel.SymeRoViewModel

suspend fun toggleFollowStatus(
    item: UserCompact,
    followed: Boolean,
    viewModel: SymeRoViewModel,
    onResult: ((UserCompact) -> Unit)? = null
) {
    item.followed = !followed
    if (followed) {
        viewModel.repository.unfollowUser("${item.uid}")
        item.followers=item.followers!! - 1
    } else {
        viewModel.repository.isSubscribed("${item.uid}")
        item.followers=item.followers!! + 1
    }

    onResult?.invoke(item)
}
