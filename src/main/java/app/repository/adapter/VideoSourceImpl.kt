/*
 * Fulfils VideoSource2 by returning, unchanged, whatever VideoRepository.deleteVideoById gives for
 * the video id.
 */
package app.repository.adapter

import app.api.Result
import video.repository.VideoRepository

class VideoSourceImpl(private val videoRepository: VideoRepository) : VideoSource2 {
    override suspend fun isVideoAvailable(videoId: String): Result<Boolean>? {
        return videoRepository.deleteVideoById(videoId)
    }
}
