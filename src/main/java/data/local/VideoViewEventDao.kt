package data.local

import app.video.VideoViewEvent
import flow.BlockFlow

interface VideoViewEventDao {
    /**
     * Counts distinct video ids rather than events, and emits again whenever video_view_event
     * changes.
     */
    fun observeCount(): BlockFlow<Int?>
    suspend fun deleteByIds(list: List<Long>)
    fun insert(videoViewEvent: VideoViewEvent)
    fun getAll(): ArrayList<VideoViewEvent>
}
