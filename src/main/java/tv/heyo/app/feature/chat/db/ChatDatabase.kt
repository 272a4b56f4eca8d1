/*
 * Declares the Room database that holds Group rows in the glip.db file, and hands out one shared
 * instance built against the application context.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.Database
import androidx.room.Room.databaseBuilder
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.chat.groups.GroupDao
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.models.Group

@Database(entities = [Group::class], version = 13)
@TypeConverters(LivestreamConverter::class)
abstract class ChatDatabase : RoomDatabase() {
    companion object ChatDatabaseProvider {
        @Volatile
        private var instance: ChatDatabase? = null
        fun getInstance(): ChatDatabase {
            // This is double-checked locking. The volatile field lets the fast path skip the lock,
            // and the second null check stops two threads from each building a database.
            if (instance == null) {
                synchronized(ChatDatabase::class.java) {
                    if (instance == null) {
                        instance = databaseBuilder(
                            HeyoApplication.getInstance(), ChatDatabase::class.java,
                            "glip.db"
                        ).run {
                            // When the schema version changes and no migration exists, the tables
                            // are dropped and rebuilt, so stored groups are lost.
                            fallbackToDestructiveMigration()
                            allowMainThreadQueries()
                            build()
                        }
                    }
                }
            }
            return instance!!
        }
    }

    abstract fun groupDao(): GroupDao
}
