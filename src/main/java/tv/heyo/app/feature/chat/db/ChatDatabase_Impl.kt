/*
 * Implements ChatDatabase for Room: it builds the SQLite open helper, creates and checks the
 * user_groups table, and supplies the group DAO. On open, RoomOpenHelper compares the identity
 * hash stored in room_master_table with the one passed here. It then calls the delegate to create,
 * drop, migrate or validate the schema as needed. The delegate also forwards creation,
 * destructive-migration and open events to any RoomDatabase callbacks registered on the database.
 * Changes to user_groups are reported through the invalidation tracker, and the DAO is created
 * lazily and shared.
 */
package tv.heyo.app.feature.chat.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.chat.groups.GroupDao
import app.chat.groups.GroupDaoImpl

/**
 * The CREATE statement, the column map in onValidateSchema and the identity hash all describe the
 * same table and must stay in step. A mismatch fails validation when the file is opened.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ChatDatabase_Impl : ChatDatabase() {
    /**
     * Holds the DAO once it is built. The field is volatile so a thread reading it outside the
     * lock sees a fully published instance.
     */
    @Volatile
    private var _groupDao: GroupDaoImpl? = null

    /**
     * Room asks for this helper while initializing the database. The helper opens the file named
     * in config and routes SQLite's open events to the delegate below.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate is wrapped in RoomOpenHelper along with the current and legacy identity
        // hashes. On open, RoomOpenHelper checks the stored hash and chooses to create, migrate or
        // validate.
        val _openCallback: SupportSQLiteOpenHelper.Callback =
            RoomOpenHelper(
                config,
                object : RoomOpenHelper.Delegate(13) {
                    // Runs for a brand-new file, and after dropAllTables during a destructive
                    // migration.
                    public override fun createAllTables(db: SupportSQLiteDatabase) {
                        // Only createdAt, chatSections and livestream may be NULL, and id is the
                        // primary key. IF NOT EXISTS makes a repeat run harmless.
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS `user_groups` (`title` TEXT NOT NULL, `description` TEXT NOT NULL, `members` TEXT NOT NULL, `member_uids` TEXT NOT NULL, `image` TEXT NOT NULL, `admins` TEXT NOT NULL, `latestMessage` TEXT NOT NULL, `featured` INTEGER NOT NULL, `verified` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` TEXT NOT NULL, `createdAt` INTEGER, `isPublic` INTEGER NOT NULL, `mods` TEXT NOT NULL, `groupMode` TEXT NOT NULL, `followerCount` INTEGER NOT NULL, `permissions` TEXT NOT NULL, `deleted` INTEGER NOT NULL, `chatSections` TEXT, `removedUsers` TEXT NOT NULL, `aiChat` INTEGER NOT NULL, `livestream` TEXT, PRIMARY KEY(`id`))"
                        )
                        // room_master_table keeps the schema identity, so a later open can tell
                        // whether the file matches this schema.
                        db.execSQL(
                            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                        )
                        // The hash written here must equal the first hash passed to RoomOpenHelper
                        // below, or the next open fails Room's identity check.
                        db.execSQL(
                            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '62f48482e9f19360b851f0b630e60d85')"
                        )
                    }

                    // Called when a destructive migration runs. After user_groups is dropped, each
                    // registered callback gets onDestructiveMigration with the same database.
                    public override fun dropAllTables(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS `user_groups`")
                        // mCallbacks holds the RoomDatabase callbacks added on the builder. When
                        // none were added it is null and the loop is skipped.
                        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                        if (_callbacks != null) {
                            run {
                                var _i: Int = 0
                                val _size: Int = _callbacks.size
                                while (_i < _size) {
                                    val _callback: RoomDatabase.Callback? = _callbacks.get(_i)
                                    // A null entry in the callback list throws here and stops the
                                    // remaining callbacks.
                                    _callback!!.onDestructiveMigration(db)
                                    _i++
                                }
                            }
                        }
                    }

                    // Drops any FTS sync triggers before migrating; user_groups itself is not an
                    // FTS table.
                    override fun onPreMigrate(db: SupportSQLiteDatabase) {
                        dropFtsSyncTriggers(db)
                    }

                    // Called after createAllTables on a new file, and only forwards onCreate to
                    // the registered callbacks.
                    public override fun onCreate(db: SupportSQLiteDatabase) {
                        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                        if (_callbacks != null) {
                            run {
                                var _i: Int = 0
                                val _size: Int = _callbacks.size
                                while (_i < _size) {
                                    val _callback: RoomDatabase.Callback? = _callbacks.get(_i)
                                    _callback!!.onCreate(db)
                                    _i++
                                }
                            }
                        }
                    }

                    // On each open, the database is stored and the invalidation tracker is set up
                    // before the callbacks run. This way a callback that queries already has a
                    // live connection and change tracking in place.
                    public override fun onOpen(db: SupportSQLiteDatabase) {
                        mDatabase = db
                        internalInitInvalidationTracker(db)
                        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                        if (_callbacks != null) {
                            run {
                                var _i: Int = 0
                                val _size: Int = _callbacks.size
                                while (_i < _size) {
                                    val _callback: RoomDatabase.Callback? = _callbacks.get(_i)
                                    _callback!!.onOpen(db)
                                    _i++
                                }
                            }
                        }
                    }

                    override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                    // Builds the expected shape of user_groups and compares it with what the file
                    // actually has. Any difference in columns, types, nullability, primary key,
                    // foreign keys or indices fails the open with an Expected/Found message.
                    public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                        val _columnsUserGroups: HashMap<String, TableInfo.Column> =
                            HashMap<String, TableInfo.Column>(22)
                        // Each Column gives the name, declared type, not-null flag, position in
                        // the primary key (0 when not part of it) and no default value.
                        _columnsUserGroups.put(
                            "title",
                            TableInfo.Column(
                                "title",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "description",
                            TableInfo.Column(
                                "description",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "members",
                            TableInfo.Column(
                                "members",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "member_uids",
                            TableInfo.Column(
                                "member_uids",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "image",
                            TableInfo.Column(
                                "image",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "admins",
                            TableInfo.Column(
                                "admins",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "latestMessage",
                            TableInfo.Column(
                                "latestMessage",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "featured",
                            TableInfo.Column(
                                "featured",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "verified",
                            TableInfo.Column(
                                "verified",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "type",
                            TableInfo.Column(
                                "type",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // id is the only column with a primary-key position (1), matching PRIMARY
                        // KEY(`id`).
                        _columnsUserGroups.put(
                            "id",
                            TableInfo.Column("id", "TEXT", true, 1, null as String?, TableInfo.CREATED_FROM_ENTITY)
                        )
                        // createdAt is declared nullable (false), like chatSections and
                        // livestream, matching the CREATE statement.
                        _columnsUserGroups.put(
                            "createdAt",
                            TableInfo.Column(
                                "createdAt",
                                "INTEGER",
                                false,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "isPublic",
                            TableInfo.Column(
                                "isPublic",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "mods",
                            TableInfo.Column(
                                "mods",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "groupMode",
                            TableInfo.Column(
                                "groupMode",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "followerCount",
                            TableInfo.Column(
                                "followerCount",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "permissions",
                            TableInfo.Column(
                                "permissions",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "deleted",
                            TableInfo.Column(
                                "deleted",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "chatSections",
                            TableInfo.Column(
                                "chatSections",
                                "TEXT",
                                false,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "removedUsers",
                            TableInfo.Column(
                                "removedUsers",
                                "TEXT",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        _columnsUserGroups.put(
                            "aiChat",
                            TableInfo.Column(
                                "aiChat",
                                "INTEGER",
                                true,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // livestream is nullable TEXT. LivestreamConverter, registered on
                        // ChatDatabase, parses its stored JSON into a Livestream.
                        _columnsUserGroups.put(
                            "livestream",
                            TableInfo.Column(
                                "livestream",
                                "TEXT",
                                false,
                                0,
                                null as String?,
                                TableInfo.CREATED_FROM_ENTITY
                            )
                        )
                        // These sets are empty because user_groups declares no foreign keys or
                        // indices, so the file must have none either for validation to pass.
                        val _foreignKeysUserGroups: HashSet<TableInfo.ForeignKey> =
                            HashSet<TableInfo.ForeignKey>(0)
                        val _indicesUserGroups: HashSet<TableInfo.Index> =
                            HashSet<TableInfo.Index>(0)
                        val _infoUserGroups: TableInfo =
                            TableInfo(
                                "user_groups",
                                _columnsUserGroups,
                                _foreignKeysUserGroups,
                                _indicesUserGroups
                            )
                        // Reads the live table's columns, keys and indices from the opened file
                        // for comparison.
                        val _existingUserGroups: TableInfo =
                            read(
                                db,
                                "user_groups"
                            )
                        // For example, if the file's livestream column were NOT NULL, the Column
                        // entries would differ and this returns false with both descriptions.
                        if (!_infoUserGroups.equals(_existingUserGroups)) {
                            return RoomOpenHelper.ValidationResult(
                                false,
                                "user_groups(tv.heyo.app.feature.chat.models.Group).\n" +
                                        " Expected:\n" +
                                        _infoUserGroups +
                                        "\n" +
                                        " Found:\n" +
                                        _existingUserGroups
                            )
                        }
                        // Room finishes opening the file only when the table matches.
                        return RoomOpenHelper.ValidationResult(true, null)
                    }
                },
                "62f48482e9f19360b851f0b630e60d85",
                "73d46c5cc7c8b78910934f112a57b383"
            )
        // The helper configuration takes its name from config, so the file opened is the one named
        // when the database was built. The callback is what links SQLite's open events to the
        // delegate.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        // The factory comes from the builder's configuration, so the SQLite implementation is
        // chosen there, not here.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Only user_groups is tracked, with no shadow tables or views. Observers of that table are
     * notified when it changes.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> =
            HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_groups")
    }

    public override fun clearAllTables() {
        // Runs Room's thread check before any write. Because ChatDatabase is built with
        // allowMainThreadQueries, Room lets the main thread through.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // The delete runs inside a transaction. endTransaction in finally always closes it,
            // and without setTransactionSuccessful the delete is rolled back.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `user_groups`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A full WAL checkpoint writes pending pages into the main file, and VACUUM then
            // shrinks it. VACUUM is skipped while an outer transaction is still open, since SQLite
            // refuses to vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * GroupDao is listed with an empty list, so no type converters have to be supplied to the
     * builder for it.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> =
            HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(
            GroupDao::class.java,
            emptyList()
        )
        return _typeConvertersMap
    }

    /**
     * There are no auto-migration specs or auto migrations, so a version change falls to the
     * builder's migration setting, which is destructive in ChatDatabase.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val migrations: ArrayList<Migration> = ArrayList<Migration>()
        return migrations
    }

    /**
     * The fast path returns the cached DAO without locking. Otherwise the lock on this database
     * ensures only one GroupDaoImpl is created, and every caller gets that same instance.
     */
    public override fun groupDao(): GroupDao {
        if (_groupDao != null) {
            return _groupDao!!
        } else {
            synchronized(this) {
                if (_groupDao == null) {
                    _groupDao = GroupDaoImpl(this)
                }
                return _groupDao!!
            }
        }
    }
}
