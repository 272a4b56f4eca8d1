package com.cyderen.base.data.source.local

import a7.b_2
import a7.e_2
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import contacts.ContactDao
import contacts.ContactDaoImpl
import data.local.UserContactDao
import dao.UserContactDaoImpl
import data.local.VideoRepository
import dao.VideoRepositoryImpl
import data.local.VideoViewEventDao
import data.local.VideoViewEventDaoImpl
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {

    /**
     * Volatile, so the unlocked first check in the getter sees an instance published by another
     * thread inside the synchronized block.
     */
    @JvmField
    @Volatile
    var bookmarkDao: VideoRepositoryImpl? = null

    @JvmField
    @Volatile
    var userContactDao: ContactDaoImpl? = null

    @JvmField
    @Volatile
    var forYouFeedDao: VideoViewEventDaoImpl? = null

    @JvmField
    @Volatile
    var videoViewEventDao: UserContactDaoImpl? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(15) {
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Column types and NOT NULL flags here must agree with the expectations built
                    // in onValidateSchema, or validation rejects the database. IF NOT EXISTS lets
                    // this run over a file that already holds some tables.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `for_you_feed` (`type` TEXT, `id` TEXT NOT NULL, `url` TEXT NOT NULL, `fallbackUrl` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `streamingUrl` TEXT, `thumbnail` TEXT NOT NULL, `caption` TEXT, `game_id` TEXT NOT NULL, `game_name` TEXT NOT NULL, `sound_id` TEXT NOT NULL, `sound_thumbnail` TEXT NOT NULL, `sound_title` TEXT NOT NULL, `user_id` TEXT NOT NULL, `user_name` TEXT NOT NULL, `user_picture` TEXT NOT NULL, `following_user` INTEGER NOT NULL, `followers` INTEGER NOT NULL, `following` INTEGER NOT NULL, `videos` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `totalLikes` INTEGER NOT NULL, `totalComments` INTEGER NOT NULL, `lts` INTEGER NOT NULL, `watched` INTEGER NOT NULL, `channelId` INTEGER, `timestamp` INTEGER NOT NULL, `views` INTEGER NOT NULL, `groups` TEXT, `device` TEXT, `messageId` TEXT, `isPublic` INTEGER NOT NULL, `selfFavorite` INTEGER NOT NULL, `tipped` INTEGER NOT NULL, `totalTips` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `mentions` TEXT, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_table` (`componentId` TEXT NOT NULL, `type` TEXT, `isBookmark` INTEGER NOT NULL, PRIMARY KEY(`componentId`))")
                    // AUTOINCREMENT means SQLite never reuses an id, even after the highest row is
                    // deleted.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `video_view_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT NOT NULL, `source` TEXT NOT NULL, `percent` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `user_contact` (`userId` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `followersCount` INTEGER NOT NULL, `videosCount` INTEGER NOT NULL, `followingCount` INTEGER NOT NULL, `profilePictureUrl` TEXT NOT NULL, `bio` TEXT NOT NULL, `phone` TEXT NOT NULL, `isFollowedByMe` INTEGER NOT NULL, `privacy` TEXT NOT NULL, `score` INTEGER NOT NULL, `friends` INTEGER NOT NULL, `mutualFriends` INTEGER NOT NULL, `isFriend` INTEGER NOT NULL, `requestType` TEXT NOT NULL, `receivedRequest` INTEGER NOT NULL, `totalClips` INTEGER NOT NULL, `mutual` INTEGER NOT NULL, `rank` TEXT NOT NULL, PRIMARY KEY(`userId`))")
                    // This table holds a single row with the schema identity hash, which Room
                    // reads on open.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE keeps exactly one row. The hash must equal the first hash
                    // passed to RoomOpenHelper below, or Room refuses to open the file.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '80d7048433fb85a8953be2f5317b90cf')")
                }

                // Only the four entity tables are dropped. room_master_table stays and is
                // rewritten by the INSERT OR REPLACE when the tables are recreated. No foreign
                // keys are declared, so drop order does not matter.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `for_you_feed`")
                    db.execSQL("DROP TABLE IF EXISTS `bookmark_table`")
                    db.execSQL("DROP TABLE IF EXISTS `video_view_event`")
                    db.execSQL("DROP TABLE IF EXISTS `user_contact`")
                    // Callbacks learn that data was discarded. AppDatabase.getInstance registers
                    // none, so this list may be null or empty.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onDestructiveMigration(db)
                        }
                    }
                }

                // This runs only for a newly created file, never on later opens.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onCreate(db)
                        }
                    }
                }

                // mDatabase is set first because the invalidation tracker setup and the callbacks
                // after it work through this database.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (_callback in _callbacks) {
                            _callback.onOpen(db)
                        }
                    }
                }

                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    b_2.a(db)
                }

                override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                // This rebuilds the expected shape of each table and compares it with the file.
                // Tables are checked in order and the first mismatch returns, so later tables go
                // unchecked. A false result stops Room from opening the database.
                override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    // The capacity of 37 equals the column count of for_you_feed.
                    val _columnsForYouFeed = HashMap<String, e_2.a_2>(37)
                    _columnsForYouFeed.put("type", e_2.a_2(0, "type", "TEXT", null, false, 1))
                    // The first argument is 1 only for id, componentId and userId, which are the
                    // PRIMARY KEY columns in createAllTables. The true/false argument follows NOT
                    // NULL there.
                    _columnsForYouFeed.put("id", e_2.a_2(1, "id", "TEXT", null, true, 1))
                    _columnsForYouFeed.put("url", e_2.a_2(0, "url", "TEXT", null, true, 1))
                    _columnsForYouFeed.put(
                        "fallbackUrl",
                        e_2.a_2(0, "fallbackUrl", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "downloadUrl",
                        e_2.a_2(0, "downloadUrl", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "streamingUrl",
                        e_2.a_2(0, "streamingUrl", "TEXT", null, false, 1)
                    )
                    _columnsForYouFeed.put(
                        "thumbnail",
                        e_2.a_2(0, "thumbnail", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "caption",
                        e_2.a_2(0, "caption", "TEXT", null, false, 1)
                    )
                    _columnsForYouFeed.put(
                        "game_id",
                        e_2.a_2(0, "game_id", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "game_name",
                        e_2.a_2(0, "game_name", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "sound_id",
                        e_2.a_2(0, "sound_id", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "sound_thumbnail",
                        e_2.a_2(0, "sound_thumbnail", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "sound_title",
                        e_2.a_2(0, "sound_title", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "user_id",
                        e_2.a_2(0, "user_id", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "user_name",
                        e_2.a_2(0, "user_name", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "user_picture",
                        e_2.a_2(0, "user_picture", "TEXT", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "following_user",
                        e_2.a_2(0, "following_user", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "followers",
                        e_2.a_2(0, "followers", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "following",
                        e_2.a_2(0, "following", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "videos",
                        e_2.a_2(0, "videos", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "liked",
                        e_2.a_2(0, "liked", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "totalLikes",
                        e_2.a_2(0, "totalLikes", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "totalComments",
                        e_2.a_2(0, "totalComments", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "lts",
                        e_2.a_2(0, "lts", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "watched",
                        e_2.a_2(0, "watched", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "channelId",
                        e_2.a_2(0, "channelId", "INTEGER", null, false, 1)
                    )
                    _columnsForYouFeed.put(
                        "timestamp",
                        e_2.a_2(0, "timestamp", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "views",
                        e_2.a_2(0, "views", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "groups",
                        e_2.a_2(0, "groups", "TEXT", null, false, 1)
                    )
                    _columnsForYouFeed.put(
                        "device",
                        e_2.a_2(0, "device", "TEXT", null, false, 1)
                    )
                    _columnsForYouFeed.put(
                        "messageId",
                        e_2.a_2(
                            0,
                            "messageId",
                            "TEXT",
                            null,
                            false,
                            1
                        )
                    )
                    _columnsForYouFeed.put(
                        "isPublic",
                        e_2.a_2(0, "isPublic", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "selfFavorite",
                        e_2.a_2(0, "selfFavorite", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "tipped",
                        e_2.a_2(0, "tipped", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "totalTips",
                        e_2.a_2(0, "totalTips", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "duration",
                        e_2.a_2(0, "duration", "INTEGER", null, true, 1)
                    )
                    _columnsForYouFeed.put(
                        "mentions",
                        e_2.a_2(0, "mentions", "TEXT", null, false, 1)
                    )
                    // No foreign keys or indices are declared for this table, so both sets stay
                    // empty.
                    val _foreignKeysForYouFeed = HashSet<e_2.b_2>(0)
                    val _indicesForYouFeed = HashSet<e_2.c_2>(0)
                    val _infoForYouFeed =
                        e_2(
                            "for_you_feed",
                            _columnsForYouFeed,
                            _foreignKeysForYouFeed,
                            _indicesForYouFeed
                        )
                    val _existingForYouFeed = e_2.a(db, "for_you_feed")
                    if (!_infoForYouFeed.equals(_existingForYouFeed)) {
                        // The message names the table and its model class and prints expected
                        // beside found, so a mismatched column shows directly.
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "for_you_feed(com.cyderen.base.data.models.Video).\n" +
                                    " Expected:\n" + _infoForYouFeed + "\n" +
                                    " Found:\n" + _existingForYouFeed,
                        )
                    }
                    // Three columns mirror Bookmark: a non-null componentId key, a nullable type,
                    // and a Boolean isBookmark stored as INTEGER.
                    val _columnsBookmark = HashMap<String, e_2.a_2>(3)
                    _columnsBookmark.put(
                        "componentId", e_2.a_2(
                            1, "componentId", "TEXT",
                            null, true, 1
                        )
                    )
                    _columnsBookmark.put(
                        "type", e_2.a_2(
                            0, "type", "TEXT",
                            null, false, 1
                        )
                    )
                    _columnsBookmark.put(
                        "isBookmark", e_2.a_2(
                            0,
                            "isBookmark", "INTEGER", null, true, 1
                        )
                    )
                    val _foreignKeysBookmark = HashSet<e_2.b_2>(0)
                    val _indicesBookmark = HashSet<e_2.c_2>(0)
                    val _infoBookmark =
                        e_2(
                            "bookmark_table",
                            _columnsBookmark,
                            _foreignKeysBookmark,
                            _indicesBookmark
                        )
                    val _existingBookmark = e_2.a(db, "bookmark_table")
                    if (!_infoBookmark.equals(_existingBookmark)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "bookmark_table(com.cyderen.base.data.source.bookmark.Bookmark).\n" +
                                    " Expected:\n" + _infoBookmark + "\n" +
                                    " Found:\n" + _existingBookmark,
                        )
                    }
                    // Five columns. id is the AUTOINCREMENT key and is still marked non-null.
                    val _columnsVideoViewEvent = HashMap<String, e_2.a_2>(5)
                    _columnsVideoViewEvent.put(
                        "id",
                        e_2.a_2(1, "id", "INTEGER", null, true, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "video_id",
                        e_2.a_2(0, "video_id", "TEXT", null, true, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "source",
                        e_2.a_2(0, "source", "TEXT", null, true, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "percent",
                        e_2.a_2(0, "percent", "INTEGER", null, true, 1)
                    )
                    _columnsVideoViewEvent.put(
                        "timestamp",
                        e_2.a_2(0, "timestamp", "INTEGER", null, true, 1)
                    )
                    val _foreignKeysVideoViewEvent = HashSet<e_2.b_2>(0)
                    val _indicesVideoViewEvent = HashSet<e_2.c_2>(0)
                    val _infoVideoViewEvent =
                        e_2(
                            "video_view_event", _columnsVideoViewEvent,
                            _foreignKeysVideoViewEvent, _indicesVideoViewEvent
                        )
                    val _existingVideoViewEvent = e_2.a(db, "video_view_event")
                    if (!_infoVideoViewEvent.equals(_existingVideoViewEvent)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "video_view_event(com.cyderen.base.data.models.VideoViewEvent).\n" +
                                    " Expected:\n" + _infoVideoViewEvent + "\n" +
                                    " Found:\n" + _existingVideoViewEvent,
                        )
                    }
                    // Twenty columns, all NOT NULL.
                    val _columnsUserContact = HashMap<String, e_2.a_2>(20)
                    _columnsUserContact.put(
                        "userId",
                        e_2.a_2(1, "userId", "TEXT", null, true, 1)
                    )
                    _columnsUserContact.put(
                        "username",
                        e_2.a_2(0, "username", "TEXT", null, true, 1)
                    )
                    _columnsUserContact.put(
                        "email",
                        e_2.a_2(0, "email", "TEXT", null, true, 1)
                    )
                    _columnsUserContact.put(
                        "followersCount", e_2.a_2(
                            0, "followersCount", "INTEGER", null,
                            true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "videosCount", e_2.a_2(
                            0, "videosCount", "INTEGER", null, true,
                            1
                        )
                    )
                    _columnsUserContact.put(
                        "followingCount", e_2.a_2(
                            0,
                            "followingCount", "INTEGER", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "profilePictureUrl", e_2.a_2(
                            0,
                            "profilePictureUrl", "TEXT", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "bio", e_2.a_2(
                            0, "bio",
                            "TEXT", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "phone", e_2.a_2(
                            0, "phone",
                            "TEXT", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "isFollowedByMe", e_2.a_2(
                            0, "isFollowedByMe", "INTEGER", null,
                            true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "privacy", e_2.a_2(
                            0, "privacy",
                            "TEXT", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "score", e_2.a_2(
                            0, "score",
                            "INTEGER", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "friends", e_2.a_2(
                            0,
                            "friends", "INTEGER", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "mutualFriends", e_2.a_2(
                            0, "mutualFriends", "INTEGER", null,
                            true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "isFriend", e_2.a_2(
                            0, "isFriend",
                            "INTEGER", null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "requestType", e_2.a_2(
                            0, "requestType", "TEXT", null,
                            true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "receivedRequest", e_2.a_2(
                            0, "receivedRequest", "INTEGER",
                            null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "totalClips", e_2.a_2(
                            0, "totalClips", "INTEGER", null, true,
                            1
                        )
                    )
                    _columnsUserContact.put(
                        "mutual", e_2.a_2(
                            0, "mutual", "INTEGER",
                            null, true, 1
                        )
                    )
                    _columnsUserContact.put(
                        "rank", e_2.a_2(
                            0, "rank", "TEXT",
                            null, true, 1
                        )
                    )
                    val _foreignKeysUserContact = HashSet<e_2.b_2>(0)
                    val _indicesUserContact = HashSet<e_2.c_2>(0)
                    val _infoUserContact =
                        e_2(
                            "user_contact", _columnsUserContact, _foreignKeysUserContact,
                            _indicesUserContact
                        )
                    val _existingUserContact = e_2.a(db, "user_contact")
                    if (!_infoUserContact.equals(_existingUserContact)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "user_contact(com.cyderen.base.data.models.UserProfile).\n" +
                                    " Expected:\n" + _infoUserContact + "\n" +
                                    " Found:\n" + _existingUserContact,
                        )
                    }
                    // Reached only when all four tables match.
                    return RoomOpenHelper.ValidationResult(
                        true, null
                    )
                }
            },
            "80d7048433fb85a8953be2f5317b90cf",
            "404a0302ef0a148c2e19b56d435e4813"
        )
        // The file name comes from config, which AppDatabase.getInstance sets to "ggtv.db".
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        _sqliteConfig.name(config.name)
        _sqliteConfig.callback(_openCallback)
        return config.sqliteOpenHelperFactory.create(_sqliteConfig.build())
    }

    /**
     * Only tables listed here notify observers of writes. A new table must be added here, or
     * observers of it are never told of changes.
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
     * Empties all four tables but keeps their schema and the identity row.
     */
    override fun clearAllTables() {
        // This throws when called on the main thread, because the deletes, checkpoint and VACUUM
        // can block.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // All four deletes share one transaction, so either every table is emptied or none is.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `for_you_feed`")
            _db.execSQL("DELETE FROM `bookmark_table`")
            _db.execSQL("DELETE FROM `video_view_event`")
            _db.execSQL("DELETE FROM `user_contact`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Once the transaction has ended, a full WAL checkpoint writes the deletes into the
            // main file. The cursor is closed at once because its rows are not used.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Each DAO maps to an empty list, so none of them needs a type converter instance passed to
     * the builder.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(
            VideoRepository::class.java,
            Collections.emptyList()
        )
        _typeConvertersMap.put(
            ContactDao::class.java,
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

    override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
        val _autoMigrationSpecsSet = HashSet<Class<Any>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations or specs exist, so a version change must be handled by a manual migration
     * or hit the destructive fallback.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<Any>, Any>
    ): List<z6.a_2> {
        val _autoMigrations = ArrayList<z6.a_2>()
        return _autoMigrations
    }

    /**
     * Lazily creates one ContactDaoImpl per database. The unlocked read returns the cached
     * instance cheaply, and the second check under the lock stops two threads from creating two
     * instances.
     */
    override fun getUserContactDao(): ContactDao {
        if (userContactDao != null) {
            return userContactDao!!
        } else {
            synchronized(this) {
                if (userContactDao == null) {
                    userContactDao = ContactDaoImpl(this)
                }
                return userContactDao!!
            }
        }
    }

    /**
     * Same double-checked pattern, caching one UserContactDaoImpl in videoViewEventDao.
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
     * Same double-checked pattern, caching one VideoRepositoryImpl in bookmarkDao.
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
     * Same double-checked pattern, caching one VideoViewEventDaoImpl in forYouFeedDao.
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
