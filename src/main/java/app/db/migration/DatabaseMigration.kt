/*
 * Base for schema migrations; subclasses upgrade a database from startVersion to endVersion.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DatabaseMigration (@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(database: SupportSQLiteDatabase)
}
