package data.local

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.g_2
import androidx.sqlite.db.SupportSQLiteStatement
import app.video.VideoViewEvent
import dbutil.ColumnIndexes
import dbutil.CursorQueries
import dbutil.Placeholders
import flow.BlockFlow
import java.util.concurrent.Callable

internal class VideoViewEventDaoImpl(
    val database: RoomDatabase
) : VideoViewEventDao {
    private val insertAdapter = VideoViewEventInsertAdapter(database)

    override fun observeCount(): BlockFlow<Int?> {
        // Each video is counted once however many view events it has; for example, three events
        // across two videos give 2.
        val query = RoomSQLiteQuery.a(0, "SELECT COUNT(DISTINCT video_id) FROM video_view_event")
        val tableNames = arrayOf("video_view_event")
        // Re-runs the count query whenever the observed table changes
        val countCallable = VideoViewCountCallable(this, query)
        val db = database
        val flowBlock = androidx.room.c_2(false, db, tableNames, countCallable, null)
        return BlockFlow(flowBlock)
    }

    override suspend fun deleteByIds(ids: List<Long>) {
        val deleteCallable = Callable {
            // The statement gets one placeholder per id, so the number of bound values matches the
            // number of ids.
            val builder = android.support.v4.media.session.c_2.d("DELETE FROM video_view_event WHERE id in (")
            val list = ids
            Placeholders.append(list.size, builder)
            builder.append(")")
            val string = builder.toString()
            val statement: SupportSQLiteStatement = this@VideoViewEventDaoImpl.database.compileStatement(string)
            // SQLite bind indexes start at 1, not 0.
            var indexCounter = 1
            for (it in list) {
                val indexCounter2 = indexCounter++
                if (it == null) {
                    statement.bindNull(indexCounter2)
                } else {
                    statement.bindLong(indexCounter2, it)
                }
            }
            // The delete runs in its own transaction, so a failure leaves no partial delete
            // behind.
            this@VideoViewEventDaoImpl.database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                this@VideoViewEventDaoImpl.database.setTransactionSuccessful()
                Unit
            } finally {
                this@VideoViewEventDaoImpl.database.endTransaction()
            }
        }
        return g_2.b(database, deleteCallable)
    }

    override fun insert(event: VideoViewEvent) {
        // This is a blocking insert and must not run inside a suspending transaction on this
        // database.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(event)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun getAll(): ArrayList<VideoViewEvent> {
        val query = RoomSQLiteQuery.a(0, "SELECT * FROM video_view_event")
        database.assertNotSuspendingTransaction()
        // Every column index is looked up by name, so the mapping does not depend on the table's
        // column order.
        val cursor = CursorQueries.query(database, query)
        try {
            val idIndex = ColumnIndexes.indexOf(cursor, "id")
            val videoIdIndex = ColumnIndexes.indexOf(cursor, "video_id")
            val sourceIndex = ColumnIndexes.indexOf(cursor, "source")
            val percentIndex = ColumnIndexes.indexOf(cursor, "percent")
            val timestampIndex = ColumnIndexes.indexOf(cursor, "timestamp")
            // The list is presized to the row count so it never needs to grow while reading.
            val events = ArrayList<VideoViewEvent>(cursor.count)
            while (cursor.moveToNext()) {
                val event = VideoViewEvent(
                    id = cursor.getLong(idIndex),
                    videoId = if (cursor.isNull(videoIdIndex)) null else cursor.getString(videoIdIndex),
                    source = if (cursor.isNull(sourceIndex)) null else cursor.getString(sourceIndex),
                    percent = cursor.getInt(percentIndex),
                    timestamp = cursor.getLong(timestampIndex)
                )
                events.add(event)
            }
            return events
        } finally {
            cursor.close()
            query.n()
        }
    }
}
