/*
 * Writes a like or unlike to the local video record first, then sends it to the user service.
 */
package tv.heyo.app.data.repository.user

import kotlin.math.max

suspend fun toggleFeedLike(userId: String, videoId: String, like: Boolean, likes: Int, repository: UserRepositoryImpl) {
    if (!like) {
        // max keeps the stored count at zero or above, so unliking at 0 likes stores 0, not -1.
        repository.videoDao.setVideoStatus(videoId, false, max(likes - 1, 0))
        repository.userService.unlikeVideo(userId, videoId)
    } else {
        repository.videoDao.setVideoStatus(videoId, true, (likes + 1))
        repository.userService.likeVideo(userId, videoId)
    }
}
