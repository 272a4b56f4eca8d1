/*
 * Checks the database name before handing it to Room.databaseBuilder, so a null or blank name such
 * as "  " fails at once with IllegalArgumentException.
 */
package androidx.room

import android.content.Context

public object DatabaseBuilder {
    @JvmStatic
    public fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String?): RoomDatabase.Builder<T> {
        if (!(name != null && !name.isBlank())) {
            throw IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder".toString())
        }
        val create = Room.databaseBuilder(context, klass, name)
    
        return create
    }
}
