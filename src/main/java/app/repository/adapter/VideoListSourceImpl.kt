/*
 * Fulfils VideoListSource by forwarding id, description, tags and mentions to
 * VideoRepository.updateVideoById, passing null for its four remaining arguments and returning
 * that Result unchanged.
 */
package app.repository.adapter

import app.api.Result
import video.repository.VideoRepository

class VideoListSourceImpl(private val videoRepository: VideoRepository) : VideoListSource {
    override suspend fun fetchVideos(
        id: String,
        description: String?,
        tags: List<String>?,
        mentions: List<Int>?
    ): Result<Boolean> {
        return videoRepository.updateVideoById(id, description, tags, mentions, null, null, null, null)
    }
}
