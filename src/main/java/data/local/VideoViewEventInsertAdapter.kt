/*
 * Binds a VideoViewEvent's five fields into Room's INSERT OR REPLACE for video_view_event.
 * nullif(?, 0) sends an id of 0 as NULL, and OR REPLACE overwrites any row that has the same key.
 * A null videoId or source is bound as SQL NULL.
 */
package data.local

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.video.VideoViewEvent

internal class VideoViewEventInsertAdapter(
    database: RoomDatabase
) : EntityInsertionAdapter<VideoViewEvent>(database) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `video_view_event` (`id`,`video_id`,`source`,`percent`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?)"
    override fun bind(statement: SupportSQLiteStatement?, entity: VideoViewEvent) {
        statement!!
        statement.bindLong(1, entity.id)
        val videoId = entity.videoId
        if (videoId == null) statement.bindNull(2) else statement.bindString(2, videoId)
        val source = entity.source
        if (source == null) statement.bindNull(3) else statement.bindString(3, source)
        statement.bindLong(4, entity.percent.toLong())
        statement.bindLong(5, entity.timestamp)
    }
}
