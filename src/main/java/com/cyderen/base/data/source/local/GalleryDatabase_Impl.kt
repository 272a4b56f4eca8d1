/*
 * Backs the database with the glips table: it builds the SQLite open helper, registers the table
 * for change tracking, and lazily creates the one DAO. Room calls createOpenHelper when the
 * database is built. The helper then runs createAllTables on a new file and checks the table shape
 * in onValidateSchema when it opens. On a version change with no migration, it runs dropAllTables
 * and then createAllTables. onOpen stores the handle and starts invalidation tracking before user
 * callbacks run, so callback code sees a ready database.
 */
package com.cyderen.base.data.source.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import data.local.GlipDao
import data.local.GlipRepository
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

public class GalleryDatabase_Impl : GalleryDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the first glipDao() call builds one GlipDao and
   * every later call reuses it.
   */
  private val _glipDao: Lazy<GlipDao> = lazy {
    GlipDao(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 8 is the schema version. The helper compares it with the version stored in the file to
    // decide whether to create, upgrade or downgrade.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(8) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each column's NOT NULL setting here must agree with the notNull flag given in
        // onValidateSchema, or the open check fails. All INTEGER columns are non-null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `glips` (`type` TEXT, `id` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `caption` TEXT, `game_id` TEXT NOT NULL, `game_name` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_picture` TEXT NOT NULL, `totalComments` INTEGER NOT NULL, `lts` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `selfFavorite` INTEGER NOT NULL, `isPublic` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `views` INTEGER NOT NULL, `groups` TEXT, `messageId` TEXT, `deleted` INTEGER NOT NULL, `createdAt` TEXT, `updatedAt` TEXT, `duration` INTEGER NOT NULL, `is_local_glip` INTEGER NOT NULL, `is_nft` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_glips_id_timestamp` ON `glips` (`id`, `timestamp`)")
        // The fixed row in room_master_table holds the identity hash. On later opens it is
        // compared with the hash passed to RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a0439abe5d38a235dc71c1c61f8acbff')")
      }

      // Runs during destructive migration. It drops the table first and then notifies each
      // registered callback, so callbacks see the emptied schema.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `glips`")
        // The field is copied to a local so that the null check and the loop see the same list.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in 0..<_callbacks.size) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(`db`: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in 0..<_callbacks.size) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // mDatabase must be set before internalInitInvalidationTracker, because the tracker sets
      // itself up on this open database. User callbacks run last.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in 0..<_callbacks.size) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // Removes FTS sync triggers before migrations run. onPostMigrate is empty because this
      // schema declares no FTS table for which they would be re-added.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(
        db: SupportSQLiteDatabase,
      ): RoomOpenHelper.ValidationResult {
        // Sized for the 25 columns. Each entry gives name, SQL type, notNull and primary-key
        // position, where 0 means the column is not in the key.
        val _columnsGlips: HashMap<String, TableInfo.Column> = HashMap(25)
        _columnsGlips.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks id as the first and only primary-key column, matching PRIMARY KEY(`id`)
        // above.
        _columnsGlips.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("caption", TableInfo.Column("caption", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("game_id", TableInfo.Column("game_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("game_name", TableInfo.Column("game_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("user_name", TableInfo.Column("user_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("user_picture", TableInfo.Column("user_picture", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("totalComments", TableInfo.Column("totalComments", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("lts", TableInfo.Column("lts", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("watched", TableInfo.Column("watched", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("selfFavorite", TableInfo.Column("selfFavorite", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("isPublic", TableInfo.Column("isPublic", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("views", TableInfo.Column("views", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("groups", TableInfo.Column("groups", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("messageId", TableInfo.Column("messageId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("createdAt", TableInfo.Column("createdAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("updatedAt", TableInfo.Column("updatedAt", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("is_local_glip", TableInfo.Column("is_local_glip", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGlips.put("is_nft", TableInfo.Column("is_nft", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysGlips: HashSet<TableInfo.ForeignKey> = HashSet(0)
        // There is one non-unique index whose columns id and timestamp are both ascending. It must
        // match the CREATE INDEX statement by name, columns and order.
        val _indicesGlips: HashSet<TableInfo.Index> = HashSet(1)
        _indicesGlips.add(TableInfo.Index("index_glips_id_timestamp", false, listOf("id",
            "timestamp"), listOf("ASC", "ASC")))
        val _infoGlips: TableInfo = TableInfo("glips", _columnsGlips, _foreignKeysGlips,
            _indicesGlips)
        // TableInfo.read gets the actual table description from the file. Any difference in
        // columns, foreign keys or indices, including an extra column, makes the comparison fail.
        val _existingGlips: TableInfo = TableInfo.read(db, "glips")
        if (!_infoGlips.equals(_existingGlips)) {
          // Returning false makes the open helper refuse the database, and the message shows the
          // expected and found descriptions side by side.
          return RoomOpenHelper.ValidationResult(false,
              "glips(com.cyderen.base.data.models.Glip).\n Expected:\n${_infoGlips}\n Found:\n${_existingGlips}")
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "a0439abe5d38a235dc71c1c61f8acbff", "3f88bd0da4e5c3725fdfcc6793b0718a")
    // The name comes from the builder, so here it is gallery.db. The configured factory picks the
    // helper implementation, and the callback above drives creation and migration.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no FTS shadow tables and no views, so both maps are empty and only glips is
    // watched for changes.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "glips")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The DELETE runs inside a transaction, so either all rows go or none do. The finally block
      // ends the transaction even if the delete throws.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `glips`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The full WAL checkpoint writes pending pages back to the main file. VACUUM then shrinks
      // the file, but VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    // GlipRepository is listed with an empty list, so it needs no type converters.
    _typeConvertersMap.put(GlipRepository::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // There are no auto-migration specs or auto-migrations, so version changes depend on the
    // builder's migration settings.
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(
    autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
  ): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override 
 /**
  * Each call returns the same lazily built GlipDao.
  */
 fun glipDao(): GlipRepository = _glipDao.value
}
