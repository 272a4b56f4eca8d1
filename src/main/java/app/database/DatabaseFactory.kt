/*
 * Builds SQLite open helpers through the framework factory, rebuilding the configuration from only
 * the incoming name and callback and placing the database in the app's no-backup directory.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class DatabaseFactory(private val context: Context): SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name)
                .callback(configuration.callback).noBackupDirectory(true).build()
        )
    }
}
