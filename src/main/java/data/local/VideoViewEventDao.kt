/*
 * Contract for inserting, listing and deleting view events, with a count observed as a Flow.
 */
package data.local

import app.video.VideoViewEvent
import kotlinx.coroutines.flow.Flow

interface VideoViewEventDao {
    fun observeCount(): Flow<Int?>
    suspend fun deleteByIds(list: List<Long>)
    fun insert(videoViewEvent: VideoViewEvent)
    fun getAll(): ArrayList<VideoViewEvent>
}
