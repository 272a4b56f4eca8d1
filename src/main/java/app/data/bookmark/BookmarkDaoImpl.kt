/*
 * Stores bookmarks in bookmark_table through Room. An insertion adapter writes or replaces the row
 * for a componentId, a deletion adapter removes that row, and isBookmarked reads its flag back.
 * Each call first asserts it is not inside a suspending transaction.
 */
package app.data.bookmark

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyderen.base.data.source.bookmark.Bookmark

class BookmarkDaoImpl(private val database: RoomDatabase) : BookmarkDao {

    private val insertAdapter = object : EntityInsertionAdapter<Bookmark>(database) {
        // OR REPLACE makes a second insert for the same componentId overwrite its type and flag
        // instead of failing.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `bookmark_table` (`componentId`,`type`,`isBookmark`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement?, entity: Bookmark) {
            statement!!
            statement.bindString(1, entity.componentId)
            val type = entity.type
            if (type == null) statement.bindNull(2) else statement.bindString(2, type)
            // The flag is stored as 1 or 0, which isBookmarked turns back into a Boolean with
            // getInt != 0.
            statement.bindLong(3, if (entity.isBookmark) 1L else 0L)
        }
    }

    private val deleteAdapter = object : EntityDeletionOrUpdateAdapter<Bookmark>(database) {
        override fun createQuery() = "DELETE FROM `bookmark_table` WHERE `componentId` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: Bookmark) {
            // Only componentId is bound, so the other fields of the bookmark passed in do not
            // affect which row is deleted.
            statement.bindString(1, entity.componentId)
        }
    }

    override fun insert(bookmark: Bookmark) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction { insertAdapter.insert(bookmark) }
    }

    override fun delete(bookmark: Bookmark) {
        database.assertNotSuspendingTransaction()
        database.runInTransaction { deleteAdapter.handle(bookmark) }
    }

    // A component with no row, or a row whose flag is 0, is not bookmarked.
    override fun isBookmarked(videoUrl: String): Boolean {
        database.assertNotSuspendingTransaction()
        // use closes the cursor even when the block returns from inside it.
        database.query("SELECT `isBookmark` FROM `bookmark_table` WHERE `componentId` = ?", arrayOf(videoUrl)).use {
            return it.moveToFirst() && it.getInt(0) != 0
        }
    }
}
