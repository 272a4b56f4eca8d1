/*
 * Sends a follow request for the user when follow is true, otherwise an unfollow request.
 */
package tv.heyo.app.data.repository.user

suspend fun toggleFollowStatus(follow: Boolean, userId: String, repository: UserRepositoryImpl) {
    if (!follow) {
        repository.userService.unfollowUser(userId)
    } else {
        repository.userService.followUser(userId)
    }
}
