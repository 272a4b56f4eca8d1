/*
 * Sends a video update to the view model's video repository, where any null field is passed on as
 * null. It then gives whatever Result comes back to onComplete, if one was supplied.
 */
package app.valrolin

import app.api.Result

class UpdateVideoContinuation(
    val viewModel: InteractionViewModel,
    val videoId: String,
    val title: String?,
    val tags: List<String>?,
    val tagIds: List<Int>?,
    val categories: List<String>?,
    val description: String?,
    val isPublic: Boolean?,
    val rank: Int?,
    val onComplete: ((Result<Boolean>) -> Any?)?
) {
    suspend fun run() {
        val result = viewModel.videoRepository.updateVideoById(videoId, title, tags, tagIds, categories, description, isPublic, rank)
        onComplete?.invoke(result)
    }
}
