/*
 * Declares video record operations: per-type status updates, bulk insert, delete-all.
 */
package data.local

import com.cyderen.base.data.models.Video

interface VideoRepository {
    suspend fun setVideoStatus(s: String, status: Boolean, type: Int)
    suspend fun deleteAllVideos()
    fun insertVideos(list: List<Video>)
}
