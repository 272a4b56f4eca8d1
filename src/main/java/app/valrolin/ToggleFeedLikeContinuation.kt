/*
 * Passes the feed id, content type, liked flag and position to the user repository's
 * updateProfileVisibility.
 */
package app.valrolin

class ToggleFeedLikeContinuation(val viewModel: InteractionViewModel,val feedId: String, val contentType: String, val isLiked: Boolean, val position: Int) {
    suspend fun run() {
        viewModel.userRepository.updateProfileVisibility(feedId, contentType, isLiked, position)
    }
}
