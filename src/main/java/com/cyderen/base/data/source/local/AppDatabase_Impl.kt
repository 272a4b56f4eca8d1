/*
 * Implements AppDatabase for Room: it creates, drops, validates and clears four tables
 * (for_you_feed, bookmark_table, video_view_event, user_contact), and it hands out one cached DAO
 * object per getter. Room calls createOpenHelper when the database is first opened. The
 * RoomOpenHelper delegate built there creates the tables on a new file, drops them on a
 * destructive migration, and checks on each open that every on-disk table matches the expected
 * columns. createInvalidationTracker registers the same four tables for change tracking, and
 * clearAllTables empties them in one transaction. The four DAO fields are lazily filled caches
 * that share one lock, the database instance itself.
 */
package com.cyderen.base.data.source.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.bookmark.BookmarkDao
import app.data.bookmark.BookmarkDaoImpl
import data.local.UserContactDao
import dao.UserContactDaoImpl
import data.local.VideoRepository
import dao.VideoRepositoryImpl
import data.local.VideoViewEventDao
import data.local.VideoViewEventDaoImpl
import java.util.Collections

/**
 * Room.databaseBuilder in AppDatabase.getInstance finds this class by the AppDatabase_Impl name,
 * so renaming or moving it stops the database from being built.
 */
class AppDatabase_Impl : AppDatabase() {

    @JvmField
    @Volatile
    var bookmarkDao: VideoRepositoryImpl? = null

    /**
     * Caches the BookmarkDaoImpl that getUserContactDao returns; it stays null until that getter
     * is first called.
     */
    @JvmField
    @Volatile
    var userContactDao: BookmarkDaoImpl? = null

    /**
     * Caches the VideoViewEventDaoImpl that getForYouFeedDao returns; it is filled on the first
     * call and reused after that.
     */
    @JvmField
    @Volatile
    var forYouFeedDao: VideoViewEventDaoImpl? = null

    /**
     * Caches the UserContactDaoImpl that getVideoViewEventDao returns; it is filled on the first
     * call and reused after that.
     */
    @JvmField
    @Volatile
    var videoViewEventDao: UserContactDaoImpl? = null

    /**
     * Room calls this with the builder's configuration. It wraps the schema delegate below in a
     * RoomOpenHelper and asks the configured factory for the SQLite helper that opens the named
     * file, so every create, upgrade and open event passes through the delegate.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(15) {
                // Runs only for a new or freshly dropped database. Each table here must match,
                // column for column, the checks in onValidateSchema, or the next open fails
                // validation. The last two statements record the identity hash, the same literal
                // passed as the first hash argument to RoomOpenHelper, which Room checks on later
                // opens.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // The text id is the only key column. 8 of the 37 columns may be null (type,
                    // streamingUrl, caption, channelId, groups, device, messageId, mentions);
                    // every other column is NOT NULL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `for_you_feed` (`type` TEXT, `id` TEXT NOT NULL, `url` TEXT NOT NULL, `fallbackUrl` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `streamingUrl` TEXT, `thumbnail` TEXT NOT NULL, `caption` TEXT, `game_id` TEXT NOT NULL, `game_name` TEXT NOT NULL, `sound_id` TEXT NOT NULL, `sound_thumbnail` TEXT NOT NULL, `sound_title` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_picture` TEXT NOT NULL, `following_user` INTEGER NOT NULL, `followers` INTEGER NOT NULL, `following` INTEGER NOT NULL, `videos` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `totalLikes` INTEGER NOT NULL, `totalComments` INTEGER NOT NULL, `lts` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `channelId` INTEGER, `timestamp` INTEGER NOT NULL, `views` INTEGER NOT NULL, `groups` TEXT, `device` TEXT, `messageId` TEXT, `isPublic` INTEGER NOT NULL, `selfFavorite` INTEGER NOT NULL, `tipped` INTEGER NOT NULL, `totalTips` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `mentions` TEXT, PRIMARY KEY(`id`))")
                    // Mirrors Bookmark: componentId is the String primary key, type is nullable
                    // like String?, and isBookmark stores the Boolean as a NOT NULL INTEGER.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_table` (`componentId` TEXT NOT NULL, `type` TEXT, `isBookmark` INTEGER NOT NULL, PRIMARY KEY(`componentId`))")
                    // AUTOINCREMENT makes SQLite assign ids that are never reused, even after rows
                    // are deleted.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `video_view_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT NOT NULL, `source` TEXT NOT NULL, `percent` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
                    // Keyed by userId; all 20 columns are NOT NULL, so every field must have a
                    // value when a row is written.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `user_contact` (`userId` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `followersCount` INTEGER NOT NULL, `videosCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, `profilePictureUrl` TEXT NOT NULL, `bio` TEXT NOT NULL, `phone` TEXT NOT NULL, `isFollowedByMe` INTEGER NOT NULL, `privacy` TEXT NOT NULL, `score` INTEGER NOT NULL, `friends` INTEGER NOT NULL, `mutualFriends` INTEGER NOT NULL, `isFriend` INTEGER NOT NULL, `requestType` TEXT NOT NULL, `receivedRequest` INTEGER NOT NULL, `totalClips` INTEGER NOT NULL, `mutual` INTEGER NOT NULL, `rank` TEXT NOT NULL, PRIMARY KEY(`userId`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps a single row under the fixed id, so running this
                    // again overwrites the stored hash instead of adding a second row.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80d7048433fb85a8953be2f5317b90cf')")
                }

                // Drops every app table this schema creates and leaves room_master_table in place,
                // then tells each registered callback that a destructive migration happened.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `for_you_feed`")
                    db.execSQL("DROP TABLE IF EXISTS `bookmark_table`")
                    db.execSQL("DROP TABLE IF EXISTS `video_view_event`")
                    db.execSQL("DROP TABLE IF EXISTS `user_contact`")
                    // mCallbacks holds the callbacks added through the builder and may be null
                    // when none were added. Reading it once into a local keeps the null check and
                    // the loop on the same reference.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a new file. It only forwards the event to the
                // registered callbacks in their list order.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // Runs on every successful open, after creation or migration is done.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // The handle is stored and change tracking is set up before any callback runs,
                    // so an onOpen callback that queries the database works against a ready,
                    // tracked connection.
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                // Removes any FTS sync triggers from the file before migration steps run; none of
                // the four tables created here is an FTS table.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // No step is needed after a migration.
                override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                // Builds an expected description of each table and compares it with what
                // TableInfo.read finds in the file, in this order: for_you_feed, bookmark_table,
                // video_view_event, user_contact. The first mismatch returns a failed result that
                // names that table and its model class, so the tables after it are not checked in
                // that pass.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // The initial capacity of 37 equals the number of columns put below, so the
                    // map never resizes.
                    val _columnsForYouFeed = HashMap<String, TableInfo.Column>(37)
                    // Column arguments are the name, the declared type, the NOT NULL flag and the
                    // position in the primary key (0 when the column is not in the key). For
                    // example, type is nullable text outside the key, while id on the next line is
                    // NOT NULL and key column 1.
                    _columnsForYouFeed.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
                    _columnsForYouFeed.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                    _columnsForYouFeed.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
                    _columnsForYouFeed.put(
                        "fallbackUrl",
                        TableInfo.Column("fallbackUrl", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "downloadUrl",
                        TableInfo.Column("downloadUrl", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "streamingUrl",
                        TableInfo.Column("streamingUrl", "TEXT", false, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "thumbnail",
                        TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "caption",
                        TableInfo.Column("caption", "TEXT", false, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "game_id",
                        TableInfo.Column("game_id", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "game_name",
                        TableInfo.Column("game_name", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "sound_id",
                        TableInfo.Column("sound_id", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "sound_thumbnail",
                        TableInfo.Column("sound_thumbnail", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "sound_title",
                        TableInfo.Column("sound_title", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "user_id",
                        TableInfo.Column("user_id", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "user_name",
                        TableInfo.Column("user_name", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "user_picture",
                        TableInfo.Column("user_picture", "TEXT", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "following_user",
                        TableInfo.Column("following_user", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "followers",
                        TableInfo.Column("followers", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "following",
                        TableInfo.Column("following", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "videos",
                        TableInfo.Column("videos", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "liked",
                        TableInfo.Column("liked", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "totalLikes",
                        TableInfo.Column("totalLikes", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "totalComments",
                        TableInfo.Column("totalComments", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "lts",
                        TableInfo.Column("lts", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "watched",
                        TableInfo.Column("watched", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "channelId",
                        TableInfo.Column("channelId", "INTEGER", false, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "timestamp",
                        TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "views",
                        TableInfo.Column("views", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "groups",
                        TableInfo.Column("groups", "TEXT", false, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "device",
                        TableInfo.Column("device", "TEXT", false, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "messageId",
                        TableInfo.Column("messageId", "TEXT", false, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "isPublic",
                        TableInfo.Column("isPublic", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "selfFavorite",
                        TableInfo.Column("selfFavorite", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "tipped",
                        TableInfo.Column("tipped", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "totalTips",
                        TableInfo.Column("totalTips", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "duration",
                        TableInfo.Column("duration", "INTEGER", true, 0, null, 1)
                    )
                    _columnsForYouFeed.put(
                        "mentions",
                        TableInfo.Column("mentions", "TEXT", false, 0, null, 1)
                    )
                    // No foreign keys or indices are expected. A foreign key or index found on the
                    // live table therefore makes the comparison fail.
                    val _foreignKeysForYouFeed = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesForYouFeed = HashSet<TableInfo.Index>(0)
                    val _infoForYouFeed =
                        TableInfo(
                            "for_you_feed",
                            _columnsForYouFeed,
                            _foreignKeysForYouFeed,
                            _indicesForYouFeed
                        )
                    // Reads the live table's columns, foreign keys and indices from the open file;
                    // for a table that does not exist it yields a description with no columns.
                    val _existingForYouFeed = TableInfo.read(db, "for_you_feed")
                    // A missing table, an added or renamed column, or a changed type or
                    // nullability makes this comparison fail.
                    if (!_infoForYouFeed.equals(_existingForYouFeed)) {
                        // Puts the expected and found descriptions side by side; a false result
                        // stops the database from opening.
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "for_you_feed(com.cyderen.base.data.models.Video).\n" +
                                    " Expected:\n" + _infoForYouFeed + "\n" +
                                    " Found:\n" + _existingForYouFeed,
                        )
                    }
                    // Expects exactly the three Bookmark columns, with componentId as key column 1
                    // and only type nullable.
                    val _columnsBookmark = HashMap<String, TableInfo.Column>(3)
                    _columnsBookmark.put(
                        "componentId", TableInfo.Column("componentId", "TEXT", true, 1, null, 1)
                    )
                    _columnsBookmark.put(
                        "type", TableInfo.Column("type", "TEXT", false, 0, null, 1)
                    )
                    _columnsBookmark.put(
                        "isBookmark", TableInfo.Column("isBookmark", "INTEGER", true, 0, null, 1)
                    )
                    val _foreignKeysBookmark = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesBookmark = HashSet<TableInfo.Index>(0)
                    val _infoBookmark =
                        TableInfo(
                            "bookmark_table",
                            _columnsBookmark,
                            _foreignKeysBookmark,
                            _indicesBookmark
                        )
                    val _existingBookmark = TableInfo.read(db, "bookmark_table")
                    if (!_infoBookmark.equals(_existingBookmark)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "bookmark_table(com.cyderen.base.data.source.bookmark.Bookmark).\n" +
                                    " Expected:\n" + _infoBookmark + "\n" +
                                    " Found:\n" + _existingBookmark,
                        )
                    }
                    // Five columns, all NOT NULL, with the integer id as the only key column.
                    val _columnsVideoViewEvent = HashMap<String, TableInfo.Column>(5)
                    _columnsVideoViewEvent.put(
                        "id",
                        TableInfo.Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "video_id",
                        TableInfo.Column("video_id", "TEXT", true, 0, null, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "source",
                        TableInfo.Column("source", "TEXT", true, 0, null, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "percent",
                        TableInfo.Column("percent", "INTEGER", true, 0, null, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "timestamp",
                        TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)
                    )
                    val _foreignKeysVideoViewEvent = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesVideoViewEvent = HashSet<TableInfo.Index>(0)
                    val _infoVideoViewEvent =
                        TableInfo(
                            "video_view_event", _columnsVideoViewEvent,
                            _foreignKeysVideoViewEvent, _indicesVideoViewEvent
                        )
                    val _existingVideoViewEvent = TableInfo.read(db, "video_view_event")
                    if (!_infoVideoViewEvent.equals(_existingVideoViewEvent)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "video_view_event(com.cyderen.base.data.models.VideoViewEvent).\n" +
                                    " Expected:\n" + _infoVideoViewEvent + "\n" +
                                    " Found:\n" + _existingVideoViewEvent,
                        )
                    }
                    // The capacity of 20 matches the user_contact columns. Each column is checked
                    // as NOT NULL, with userId as key column 1.
                    val _columnsUserContact = HashMap<String, TableInfo.Column>(20)
                    _columnsUserContact.put(
                        "userId",
                        TableInfo.Column("userId", "TEXT", true, 1, null, 1)
                    )
                    _columnsUserContact.put(
                        "username",
                        TableInfo.Column("username", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "email",
                        TableInfo.Column("email", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "followersCount", TableInfo.Column("followersCount", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "videosCount", TableInfo.Column("videosCount", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "followingCount", TableInfo.Column("followingCount", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "profilePictureUrl", TableInfo.Column("profilePictureUrl", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "bio", TableInfo.Column("bio", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "phone", TableInfo.Column("phone", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "isFollowedByMe", TableInfo.Column("isFollowedByMe", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "privacy", TableInfo.Column("privacy", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "score", TableInfo.Column("score", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "friends", TableInfo.Column("friends", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "mutualFriends", TableInfo.Column("mutualFriends", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "isFriend", TableInfo.Column("isFriend", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "requestType", TableInfo.Column("requestType", "TEXT", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "receivedRequest", TableInfo.Column("receivedRequest", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "totalClips", TableInfo.Column("totalClips", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "mutual", TableInfo.Column("mutual", "INTEGER", true, 0, null, 1)
                    )
                    _columnsUserContact.put(
                        "rank", TableInfo.Column("rank", "TEXT", true, 0, null, 1)
                    )
                    val _foreignKeysUserContact = HashSet<TableInfo.ForeignKey>(0)
                    val _indicesUserContact = HashSet<TableInfo.Index>(0)
                    val _infoUserContact =
                        TableInfo(
                            "user_contact", _columnsUserContact, _foreignKeysUserContact,
                            _indicesUserContact
                        )
                    val _existingUserContact = TableInfo.read(db, "user_contact")
                    if (!_infoUserContact.equals(_existingUserContact)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "user_contact(com.cyderen.base.data.models.UserProfile).\n" +
                                    " Expected:\n" + _infoUserContact + "\n" +
                                    " Found:\n" + _existingUserContact,
                        )
                    }
                    // Reached only when all four tables match their expected descriptions.
                    return RoomOpenHelper.ValidationResult(
                        true, null
                    )
                }
            },
            "80d7048433fb85a8953be2f5317b90cf",
            "404a0302ef0a148c2e19b56d435e4813"
        )
        // Builds the SQLite configuration from the Room config: the file name given to
        // Room.databaseBuilder and the RoomOpenHelper callback. The factory from the same config
        // then creates the helper, so a custom factory on the builder would be used here.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfig.name(config.name)
        _sqliteConfig.callback(_openCallback)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
    }

    /**
     * Lists the four tables whose writes Room watches so that observers are told of changes. The
     * empty maps mean there are no FTS shadow tables and no views to map onto base tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = HashMap<String, String>(0)
        val _viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, _shadowTablesMap, _viewTables, "for_you_feed", "bookmark_table", "video_view_event",
            "user_contact"
        )
    }

    /**
     * Deletes every row from the four tables but keeps their schema and room_master_table.
     */
    override fun clearAllTables() {
        // Throws when called on the main thread. The builder in AppDatabase.getInstance does not
        // allow main-thread queries, so callers must run this off the main thread.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // All four DELETEs share one transaction. If any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back, so no
            // table is left half cleared.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `for_you_feed`")
            _db.execSQL("DELETE FROM `bookmark_table`")
            _db.execSQL("DELETE FROM `video_view_event`")
            _db.execSQL("DELETE FROM `user_contact`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Forces a full WAL checkpoint. The cursor is closed at once because only the side
            // effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is
            // nested in an outer transaction. Otherwise it rebuilds the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Maps each DAO type to the converter classes it needs. Every list is empty, so Room demands
     * no converter instances for these four DAOs.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(
            VideoRepository::class.java,
            Collections.emptyList()
        )
        _typeConvertersMap.put(
            BookmarkDao::class.java,
            Collections.emptyList()
        )
        _typeConvertersMap.put(
            VideoViewEventDao::class.java,
            Collections.emptyList()
        )
        _typeConvertersMap.put(
            UserContactDao::class.java,
            Collections.emptyList()
        )
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are needed, so the set is empty.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns no auto-migrations. A version change therefore depends on migrations added to the
     * builder or, as set up in AppDatabase.getInstance, on the destructive fallback.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        return _autoMigrations
    }

    /**
     * Lazily creates one BookmarkDaoImpl per database. The unlocked read returns the cached
     * instance cheaply, and the second check under the lock stops two threads from creating two
     * instances.
     */
    override fun getUserContactDao(): BookmarkDao {
        if (userContactDao != null) {
            return userContactDao!!
        } else {
            synchronized(this) {
                if (userContactDao == null) {
                    // The DAO is built on this database instance, so its queries run through this
                    // open helper and transaction state.
                    userContactDao = BookmarkDaoImpl(this)
                }
                return userContactDao!!
            }
        }
    }

    /**
     * Uses the same lazy, double-checked creation as getUserContactDao and stores a
     * UserContactDaoImpl in videoViewEventDao. The lock is this object, shared by all four
     * getters, so two of them never build DAOs at the same time.
     */
    override fun getVideoViewEventDao(): UserContactDao {
        if (videoViewEventDao != null) {
            return videoViewEventDao!!
        } else {
            synchronized(this) {
                if (videoViewEventDao == null) {
                    videoViewEventDao = UserContactDaoImpl(this)
                }
                return videoViewEventDao!!
            }
        }
    }

    /**
     * Builds the VideoRepositoryImpl cached in bookmarkDao on the first call. Later calls return
     * it from the unlocked read.
     */
    override fun getBookmarkDao(): VideoRepository {
        if (bookmarkDao != null) {
            return bookmarkDao!!
        } else {
            synchronized(this) {
                if (bookmarkDao == null) {
                    bookmarkDao = VideoRepositoryImpl(this)
                }
                return bookmarkDao!!
            }
        }
    }

    /**
     * Builds the VideoViewEventDaoImpl cached in forYouFeedDao on the first call, under the same
     * instance lock. Later calls return it without locking.
     */
    override fun getForYouFeedDao(): VideoViewEventDao {
        if (forYouFeedDao != null) {
            return forYouFeedDao!!
        } else {
            synchronized(this) {
                if (forYouFeedDao == null) {
                    forYouFeedDao = VideoViewEventDaoImpl(this)
                }
                return forYouFeedDao!!
            }
        }
    }
}
