/*
 * Room-backed store for the video_view_event table. observeCount returns a Flow that re-runs its
 * count query whenever that table changes. deleteByIds builds an IN statement sized to the id list
 * and runs it in a transaction on Room's coroutine executor. insert and getAll are blocking:
 * insert passes the event to VideoViewEventInsertAdapter inside a transaction, and getAll maps
 * every cursor row to a VideoViewEvent. Both first assert they are not inside a suspending
 * transaction.
 */
package data.local

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.video.VideoViewEvent
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

class VideoViewEventDaoImpl(
    val database: RoomDatabase
) : VideoViewEventDao {
    private val insertAdapter = VideoViewEventInsertAdapter(database)

    override fun observeCount(): Flow<Int?> {
        // Counts distinct videos, not events: three events for one video and one for another give
        // 2, and an empty table gives 0.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(DISTINCT video_id) FROM video_view_event", 0)
        val tableNames = arrayOf("video_view_event")
        // Re-runs the count query whenever the observed table changes
        val countCallable = Callable<Int?> {
            // Reads the first column of the single result row, giving null only when there is no
            // row or the value is NULL.
            androidx.room.util.query(database, query, false).use { if (it.moveToFirst() && !it.isNull(0)) it.getInt(0) else null }
        }
        // The false flag marks the query as not running in a transaction, and the flow is tied to
        // the table names listed above.
        return CoroutinesRoom.createFlow(database, false, tableNames, countCallable)
    }

    override suspend fun deleteByIds(ids: List<Long>) {
        val deleteCallable = Callable {
            val builder = StringBuilder("DELETE FROM video_view_event WHERE id in (")
            val list = ids
            // Writes one comma-separated "?" per id, so ids [4, 9] give "DELETE FROM
            // video_view_event WHERE id in (?,?)".
            appendPlaceholders(builder, list.size)
            builder.append(")")
            val string = builder.toString()
            val statement: SupportSQLiteStatement = this@VideoViewEventDaoImpl.database.compileStatement(string)
            // SQLite bind indexes start at 1, so the first id goes to index 1.
            var indexCounter = 1
            for (it in list) {
                val indexCounter2 = indexCounter++
                if (it == null) {
                    statement.bindNull(indexCounter2)
                } else {
                    statement.bindLong(indexCounter2, it)
                }
            }
            // If executeUpdateDelete throws, endTransaction runs without setTransactionSuccessful
            // and the delete is rolled back.
            this@VideoViewEventDaoImpl.database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                this@VideoViewEventDaoImpl.database.setTransactionSuccessful()
                Unit
            } finally {
                this@VideoViewEventDaoImpl.database.endTransaction()
            }
        }
        // Passing true for inTransaction makes Room run the callable on its transaction executor
        // and suspend until it finishes.
        return CoroutinesRoom.execute(database, true, deleteCallable)
    }

    override fun insert(event: VideoViewEvent) {
        // Fails fast when called from inside a suspending Room transaction, where this blocking
        // transaction must not run.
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
        val query = RoomSQLiteQuery.acquire("SELECT * FROM video_view_event", 0)
        database.assertNotSuspendingTransaction()
        val cursor = androidx.room.util.query(database, query, false)
        try {
            // Each lookup throws if the column is missing, so a schema without one of these
            // columns fails before any row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val videoIdIndex = getColumnIndexOrThrow(cursor, "video_id")
            val sourceIndex = getColumnIndexOrThrow(cursor, "source")
            val percentIndex = getColumnIndexOrThrow(cursor, "percent")
            val timestampIndex = getColumnIndexOrThrow(cursor, "timestamp")
            // Presized to the cursor's row count, so adding every row needs no resizing.
            val events = ArrayList<VideoViewEvent>(cursor.count)
            while (cursor.moveToNext()) {
                val event = VideoViewEvent(
                    id = cursor.getLong(idIndex),
                    videoId = cursor.getString(videoIdIndex),
                    source = cursor.getString(sourceIndex),
                    percent = cursor.getInt(percentIndex),
                    timestamp = cursor.getLong(timestampIndex)
                )
                events.add(event)
            }
            return events
        } finally {
            // Closing the cursor and releasing the query back to Room's pool also happens when
            // mapping a row throws.
            cursor.close()
            query.release()
        }
    }
}
