/*
 * Maps Group objects to and from rows of the user_groups SQLite table through Room. Writes go
 * through one insertion adapter that binds 22 columns in a fixed order. It turns maps, lists and
 * nested objects into JSON text and booleans into 1 or 0. Reads run SELECT * and rebuild each
 * Group by finding every column by name and parsing the JSON back through the converter objects.
 * Blocking reads run on the calling thread, the two LiveData methods hand a prepared query to the
 * database invalidation tracker, and each suspend write method wraps its work in a single
 * transaction.
 */
package app.chat.groups

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.cyderen.base.data.source.local.Converters
import java.util.Date
import java.util.concurrent.Callable
import tv.heyo.app.feature.chat.db.LivestreamConverter
import tv.heyo.app.feature.chat.db.MapConverter
import tv.heyo.app.feature.chat.db.MessageConverter
import tv.heyo.app.feature.chat.db.SectionMapConverter
import tv.heyo.app.feature.chat.db.UserConverter
import tv.heyo.app.feature.chat.models.ChatSection
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.Livestream
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.chat.models.User

/**
 * The insert adapter and the delete statement below are created once per instance against this
 * database and reused by every call.
 */
@Suppress("UNCHECKED_CAST")
class GroupDaoImpl(
    @JvmField val __db: RoomDatabase,
) : GroupDao {
    /**
     * On write only the user converter is used, alongside direct Gson calls; reads use all six
     * converter objects, each for its matching column.
     */
    private val __userConverter = UserConverter

    private val __converters = Converters

    private val __converters_1 = MessageConverter

    private val __converters_2 = MapConverter

    private val __converters_3 = SectionMapConverter

    private val __converters_4 = LivestreamConverter

    /**
     * Holds the INSERT text and the binding logic; insertGroups passes it a list, and it binds and
     * runs the statement once per Group.
     */
    private val __insertAdapterOfGroup: EntityInsertionAdapter<Group> =
        object : EntityInsertionAdapter<Group>(__db) {
            // OR REPLACE means a new row that clashes with an existing one on a primary key or
            // unique constraint deletes the old row first, so storing a group that is already
            // present overwrites it instead of failing.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `user_groups` (`title`,`description`,`members`,`member_uids`,`image`,`admins`,`latestMessage`,`featured`,`verified`,`type`,`id`,`createdAt`,`isPublic`,`mods`,`groupMode`,`followerCount`,`permissions`,`deleted`,`chatSections`,`removedUsers`,`aiChat`,`livestream`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds each Group field to the placeholder at the same position as its column in the
            // INSERT list, from 1 (title) to 22 (livestream). Adding or reordering a column needs
            // the column list, the placeholders and these indices changed together.
            override fun bind(stmt: SupportSQLiteStatement?, entity: Group) {
                // The statement parameter is declared nullable; the assertion turns a null into a
                // NullPointerException before any binding starts.
                val statement = stmt!!
                if (entity.title == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, entity.title)
                }
                if (entity.description == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.description)
                }
                // Members, admins and mods go straight to the user converter with no NULL branch,
                // so these three columns are always bound with the converter's string.
                statement.bindString(3, __userConverter.serializeUserMap(entity.members))
                // member_uids is written with Gson here but read back through
                // Converters.toStringArrayList, so the two must agree on the JSON shape of a
                // string list.
                val _tmp: String? = Gson().toJson(entity.member_uids)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmp)
                }
                if (entity.image == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.image)
                }
                statement.bindString(6, __userConverter.serializeUserMap(entity.admins))
                statement.bindString(7, Gson().toJson(entity.latestMessage))
                // Booleans are stored as 1 for true and 0 for false; the readers treat any
                // non-zero value as true, so a stored 2 would also read as true.
                val _tmp_1: Int = if (entity.featured) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                val _tmp_2: Int = if (entity.verified) 1 else 0
                statement.bindLong(9, _tmp_2.toLong())
                // type and followerCount are Ints widened to Long for binding and read back with
                // getInt, so values stay within Int range both ways.
                statement.bindLong(10, entity.type.toLong())
                if (entity.id == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, entity.id)
                }
                // createdAt is stored as milliseconds from Date.getTime, so Date(5000) is bound as
                // 5000; a null date binds NULL.
                val _tmp_3: Long? = entity.createdAt?.let(Date::getTime)
                if (_tmp_3 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmp_3)
                }
                val _tmp_4: Int = if (entity.isPublic) 1 else 0
                statement.bindLong(13, _tmp_4.toLong())
                statement.bindString(14, __userConverter.serializeUserMap(entity.mods))
                if (entity.groupMode == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, entity.groupMode)
                }
                statement.bindLong(16, entity.followerCount.toLong())
                statement.bindString(17, Gson().toJson(entity.permissions))
                val _tmp_6: Int = if (entity.deleted) 1 else 0
                statement.bindLong(18, _tmp_6.toLong())
                // A null section map is stored as an empty string
                statement.bindString(19, entity.chatSections?.let { Gson().toJson(it) } ?: "")
                statement.bindString(20, Gson().toJson(entity.removedUsers))
                val _tmp_9: Int = if (entity.aiChat) 1 else 0
                statement.bindLong(21, _tmp_9.toLong())
                // livestream is written with Gson but read through
                // LivestreamConverter.objectToString, so that converter has to accept Gson's
                // output for a Livestream.
                statement.bindString(22, Gson().toJson(entity.livestream))
            }
        }

    /**
     * Shared statement that empties the table. Room hands out its compiled copy through acquire
     * and takes it back through release, so deleteAllGroups must pair the two calls.
     */
    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String {
            val _query: String = "DELETE FROM user_groups"
            return _query
        }
    }

    /**
     * Emits the whole table as a list and emits again whenever the invalidation tracker reports a
     * change to user_groups; the query is run by the LiveData, not by this call.
     */
    override fun observeAllGroups(): LiveData<List<Group>> {
        val _sql: String = "SELECT * FROM user_groups"
        // The statement comes from Room's shared pool with zero arguments and is handed to
        // GroupListQuery, so this method does not release it.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The table name array tells the tracker which table's changes should trigger a new query.
        return __db.invalidationTracker.createLiveData(arrayOf("user_groups"), GroupListQuery(this@GroupDaoImpl, _statement))
    }

    /**
     * Blocking single-row lookup by id that returns null when no row matches. Because SQL treats
     * NULL = NULL as unknown, a null id binds NULL and always yields null rather than matching
     * rows whose id is NULL.
     */
    override fun getGroup(id: String?): Group? {
        val _sql: String = "SELECT * FROM user_groups WHERE id = ?"
        // The SQL has one placeholder, so the pooled query is sized for one argument and only
        // position 1 is bound.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        // Room checks that this blocking read is not being run from within a suspending
        // transaction and throws if it is.
        __db.assertNotSuspendingTransaction()
        // The false argument keeps the cursor from being copied into memory first, and null means
        // no cancellation signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Columns are found by name, not position, so the order in which SELECT * returns them
            // does not matter. A missing column makes getColumnIndexOrThrow throw
            // IllegalArgumentException before any row is read.
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfMembers: Int = getColumnIndexOrThrow(_cursor, "members")
            val _cursorIndexOfMemberUids: Int = getColumnIndexOrThrow(_cursor,
                    "member_uids")
            val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
            val _cursorIndexOfAdmins: Int = getColumnIndexOrThrow(_cursor, "admins")
            val _cursorIndexOfLatestMessage: Int = getColumnIndexOrThrow(_cursor,
                    "latestMessage")
            val _cursorIndexOfFeatured: Int = getColumnIndexOrThrow(_cursor, "featured")
            val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "verified")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfIsPublic: Int = getColumnIndexOrThrow(_cursor, "isPublic")
            val _cursorIndexOfMods: Int = getColumnIndexOrThrow(_cursor, "mods")
            val _cursorIndexOfGroupMode: Int = getColumnIndexOrThrow(_cursor, "groupMode")
            val _cursorIndexOfFollowerCount: Int = getColumnIndexOrThrow(_cursor,
                    "followerCount")
            val _cursorIndexOfPermissions: Int = getColumnIndexOrThrow(_cursor, "permissions")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfChatSectionss: Int = getColumnIndexOrThrow(_cursor, "chatSections")
            val _cursorIndexOfRemovedUsers: Int = getColumnIndexOrThrow(_cursor, "removedUsers")
            val _cursorIndexOfAiChat: Int = getColumnIndexOrThrow(_cursor, "aiChat")
            val _cursorIndexOfLivestream: Int = getColumnIndexOrThrow(_cursor, "livestream")
            val _result: Group?
            if (_cursor.moveToFirst()) {
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpMembersJson: String?
                if (_cursor.isNull(_cursorIndexOfMembers)) {
                    _tmpMembersJson = null
                } else {
                    _tmpMembersJson = _cursor.getString(_cursorIndexOfMembers)
                }
                // Each JSON column is read as a nullable string and then forced non-null with !!.
                // A NULL in members, admins, mods, latestMessage, permissions, chatSections,
                // removedUsers or livestream throws NullPointerException before the converter
                // runs.
                val _tmpMembers: Map<String, User> = __userConverter.parseUserMap(_tmpMembersJson!!)
                val _tmpMemberUidsJson: String?
                if (_cursor.isNull(_cursorIndexOfMemberUids)) {
                    _tmpMemberUidsJson = null
                } else {
                    _tmpMemberUidsJson = _cursor.getString(_cursorIndexOfMemberUids)
                }
                // The list converter receives the possibly-null string directly; here the
                // converter's result, not its input, must be non-null.
                val _tmpMember_uids: ArrayList<String> =
                        __converters.toStringArrayList(_tmpMemberUidsJson)!!
                val _tmpImage: String?
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage)
                }
                val _tmpAdminsJson: String?
                if (_cursor.isNull(_cursorIndexOfAdmins)) {
                    _tmpAdminsJson = null
                } else {
                    _tmpAdminsJson = _cursor.getString(_cursorIndexOfAdmins)
                }
                val _tmpAdmins: Map<String, User> = __userConverter.parseUserMap(_tmpAdminsJson!!)
                val _tmpLatestMessageJson: String?
                if (_cursor.isNull(_cursorIndexOfLatestMessage)) {
                    _tmpLatestMessageJson = null
                } else {
                    _tmpLatestMessageJson = _cursor.getString(_cursorIndexOfLatestMessage)
                }
                // latestMessage, chatSections and livestream come back as nullable values from
                // their converters. latestMessage is then forced non-null when the Group is built,
                // while chatSections and livestream are passed on even when null.
                val _tmpLatestMessage: Message? =
                        __converters_1.parseMessage(_tmpLatestMessageJson!!)
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfFeatured)
                // Any non-zero integer counts as true, matching the 1 or 0 written by the adapter.
                val _tmpFeatured: Boolean = _tmp_2 != 0
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerified)
                val _tmpVerified: Boolean = _tmp_3 != 0
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                val _tmp_4: Long?
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt)
                }
                // A NULL createdAt stays a null Long and is handed to Converters.toDate, which
                // turns the millisecond value back into a Date.
                val _tmpCreatedAt: Date? = __converters.toDate(_tmp_4)
                val _tmp_5: Int
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsPublic)
                val _tmpIsPublic: Boolean = _tmp_5 != 0
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfMods)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMods)
                }
                val _tmpMods: Map<String, User> = __userConverter.parseUserMap(_tmp_6!!)
                val _tmpGroupMode: String?
                if (_cursor.isNull(_cursorIndexOfGroupMode)) {
                    _tmpGroupMode = null
                } else {
                    _tmpGroupMode = _cursor.getString(_cursorIndexOfGroupMode)
                }
                val _tmpFollowerCount: Int
                _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount)
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfPermissions)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfPermissions)
                }
                val _tmpPermissions: Map<String, Boolean> =
                        __converters_2.parseBooleanMap(_tmp_7!!)
                val _tmp_8: Int
                _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted)
                val _tmpDeleted: Boolean = _tmp_8 != 0
                val _tmp_9: String?
                if (_cursor.isNull(_cursorIndexOfChatSectionss)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfChatSectionss)
                }
                val _tmpChatSections: Map<String, ChatSection>? =
                        __converters_3.parseSectionMap(_tmp_9!!)
                val _tmp_10: String?
                if (_cursor.isNull(_cursorIndexOfRemovedUsers)) {
                    _tmp_10 = null
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfRemovedUsers)
                }
                val _tmpRemovedUsers: Map<String, Long> =
                        __converters_2.parseLongMap(_tmp_10!!)
                val _tmp_11: Int
                _tmp_11 = _cursor.getInt(_cursorIndexOfAiChat)
                val _tmpAiChat: Boolean = _tmp_11 != 0
                val _tmp_12: String?
                if (_cursor.isNull(_cursorIndexOfLivestream)) {
                    _tmp_12 = null
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfLivestream)
                }
                val _tmpLivestream: Livestream? =
                        __converters_4.objectToString(_tmp_12!!)
                // Arguments are positional and follow the same order as the columns. title,
                // description, image, groupMode and id are forced non-null here, so a NULL in any
                // of them throws, while createdAt, chatSections and livestream may be null. Each
                // map is copied into a new mutable map with toMutableMap.
                _result = Group(_tmpTitle!!,_tmpDescription!!,_tmpMembers.toMutableMap(),_tmpMember_uids,_tmpImage!!,_tmpAdmins.toMutableMap(),_tmpLatestMessage!!,_tmpFeatured,_tmpVerified,_tmpType,_tmpId!!,_tmpCreatedAt,_tmpIsPublic,_tmpMods.toMutableMap(),_tmpGroupMode!!,_tmpFollowerCount,_tmpPermissions.toMutableMap(),_tmpDeleted,_tmpChatSections,_tmpRemovedUsers.toMutableMap(),_tmpAiChat,_tmpLivestream)
            } else {
                _result = null
            }
            return _result
        } finally {
            // The cursor is closed and the pooled statement returned in finally, so both happen
            // even when a converter or a !! throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Same query as getGroup but observed: the LiveData runs it again through GroupQuery each time
     * user_groups changes. The id is bound once here, so the LiveData keeps following that one id.
     */
    override fun getGroupLiveData(id: String?): LiveData<Group?> {
        val _sql: String = "SELECT * FROM user_groups WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        if (id == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, id)
        }
        return __db.invalidationTracker.createLiveData(arrayOf("user_groups"), GroupQuery(this@GroupDaoImpl, _statement))
    }

    /**
     * Inserts all groups in one transaction. If any bind or insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back, so either every group is
     * stored or none is. An empty list commits an empty transaction.
     */
    override suspend fun insertGroups(groups: List<Group>) {
        // Room's coroutine helper suspends the caller while the Callable runs; the true flag marks
        // the work as a transaction so it goes to Room's transaction dispatcher.
        CoroutinesRoom.execute(__db, true, Callable<Unit> {
            __db.beginTransaction()
            try {
                __insertAdapterOfGroup.insert(groups)
                __db.setTransactionSuccessful()
            } finally {
                // endTransaction commits only if setTransactionSuccessful was reached and
                // otherwise rolls back; keeping it in finally stops a thrown error from leaving
                // the transaction open.
                __db.endTransaction()
            }
        })
    }

    /**
     * Removes every row in one transaction; once it commits, the invalidation tracker notifies the
     * LiveData from observeAllGroups and getGroupLiveData.
     */
    override suspend fun deleteAllGroups() {
        CoroutinesRoom.execute(__db, true, Callable<Unit> {
            // The statement is acquired before the transaction begins and released only after
            // endTransaction, so the shared copy is not handed to another caller while this delete
            // is still running.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __preparedStmtOfDeleteAll.release(_stmt)
            }
        })
    }

    /**
     * Returns at most six rows, in whatever order SQLite yields them, because the query has no
     * ORDER BY. A table of 10 groups gives 6, a table of 3 gives 3, and an empty table gives an
     * empty list.
     */
    override fun getFirstGroups(): ArrayList<Group> {
        val _sql: String = "SELECT * FROM user_groups limit ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The limit is bound as the literal 6 rather than taken from a parameter, so every call
        // uses the same cap.
        _statement.bindLong(_argIndex, 6)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
            val _cursorIndexOfMembers: Int = getColumnIndexOrThrow(_cursor, "members")
            val _cursorIndexOfMemberUids: Int = getColumnIndexOrThrow(_cursor,
                    "member_uids")
            val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
            val _cursorIndexOfAdmins: Int = getColumnIndexOrThrow(_cursor, "admins")
            val _cursorIndexOfLatestMessage: Int = getColumnIndexOrThrow(_cursor,
                    "latestMessage")
            val _cursorIndexOfFeatured: Int = getColumnIndexOrThrow(_cursor, "featured")
            val _cursorIndexOfVerified: Int = getColumnIndexOrThrow(_cursor, "verified")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfIsPublic: Int = getColumnIndexOrThrow(_cursor, "isPublic")
            val _cursorIndexOfMods: Int = getColumnIndexOrThrow(_cursor, "mods")
            val _cursorIndexOfGroupMode: Int = getColumnIndexOrThrow(_cursor, "groupMode")
            val _cursorIndexOfFollowerCount: Int = getColumnIndexOrThrow(_cursor,
                    "followerCount")
            val _cursorIndexOfPermissions: Int = getColumnIndexOrThrow(_cursor, "permissions")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfChatSectionss: Int = getColumnIndexOrThrow(_cursor, "chatSections")
            val _cursorIndexOfRemovedUsers: Int = getColumnIndexOrThrow(_cursor, "removedUsers")
            val _cursorIndexOfAiChat: Int = getColumnIndexOrThrow(_cursor, "aiChat")
            val _cursorIndexOfLivestream: Int = getColumnIndexOrThrow(_cursor, "livestream")
            // The list is presized to the cursor's row count, which the LIMIT already caps at six.
            val _result: ArrayList<Group> = ArrayList<Group>(_cursor.count)
            // The cursor starts before the first row, so moveToNext visits each returned row once.
            // Each row is decoded exactly as in getGroup.
            while(_cursor.moveToNext()) {
                val _item: Group
                val _tmpTitle: String?
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                }
                val _tmpDescription: String?
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                }
                val _tmpMembersJson: String?
                if (_cursor.isNull(_cursorIndexOfMembers)) {
                    _tmpMembersJson = null
                } else {
                    _tmpMembersJson = _cursor.getString(_cursorIndexOfMembers)
                }
                val _tmpMembers: Map<String, User> = __userConverter.parseUserMap(_tmpMembersJson!!)
                val _tmpMemberUidsJson: String?
                if (_cursor.isNull(_cursorIndexOfMemberUids)) {
                    _tmpMemberUidsJson = null
                } else {
                    _tmpMemberUidsJson = _cursor.getString(_cursorIndexOfMemberUids)
                }
                val _tmpMember_uids: ArrayList<String> =
                        __converters.toStringArrayList(_tmpMemberUidsJson)!!
                val _tmpImage: String?
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpImage = null
                } else {
                    _tmpImage = _cursor.getString(_cursorIndexOfImage)
                }
                val _tmpAdminsJson: String?
                if (_cursor.isNull(_cursorIndexOfAdmins)) {
                    _tmpAdminsJson = null
                } else {
                    _tmpAdminsJson = _cursor.getString(_cursorIndexOfAdmins)
                }
                val _tmpAdmins: Map<String, User> = __userConverter.parseUserMap(_tmpAdminsJson!!)
                val _tmpLatestMessageJson: String?
                if (_cursor.isNull(_cursorIndexOfLatestMessage)) {
                    _tmpLatestMessageJson = null
                } else {
                    _tmpLatestMessageJson = _cursor.getString(_cursorIndexOfLatestMessage)
                }
                val _tmpLatestMessage: Message? =
                        __converters_1.parseMessage(_tmpLatestMessageJson!!)
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfFeatured)
                val _tmpFeatured: Boolean = _tmp_2 != 0
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfVerified)
                val _tmpVerified: Boolean = _tmp_3 != 0
                val _tmpType: Int
                _tmpType = _cursor.getInt(_cursorIndexOfType)
                val _tmpId: String?
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId)
                }
                val _tmp_4: Long?
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt)
                }
                val _tmpCreatedAt: Date? = __converters.toDate(_tmp_4)
                val _tmp_5: Int
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsPublic)
                val _tmpIsPublic: Boolean = _tmp_5 != 0
                val _tmp_6: String?
                if (_cursor.isNull(_cursorIndexOfMods)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfMods)
                }
                val _tmpMods: Map<String, User> = __userConverter.parseUserMap(_tmp_6!!)
                val _tmpGroupMode: String?
                if (_cursor.isNull(_cursorIndexOfGroupMode)) {
                    _tmpGroupMode = null
                } else {
                    _tmpGroupMode = _cursor.getString(_cursorIndexOfGroupMode)
                }
                val _tmpFollowerCount: Int
                _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount)
                val _tmp_7: String?
                if (_cursor.isNull(_cursorIndexOfPermissions)) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _cursor.getString(_cursorIndexOfPermissions)
                }
                val _tmpPermissions: Map<String, Boolean> =
                        __converters_2.parseBooleanMap(_tmp_7!!)
                val _tmp_8: Int
                _tmp_8 = _cursor.getInt(_cursorIndexOfDeleted)
                val _tmpDeleted: Boolean = _tmp_8 != 0
                val _tmp_9: String?
                if (_cursor.isNull(_cursorIndexOfChatSectionss)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfChatSectionss)
                }
                val _tmpChatSections: Map<String, ChatSection>? =
                        __converters_3.parseSectionMap(_tmp_9!!)
                val _tmp_10: String?
                if (_cursor.isNull(_cursorIndexOfRemovedUsers)) {
                    _tmp_10 = null
                } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfRemovedUsers)
                }
                val _tmpRemovedUsers: Map<String, Long> =
                        __converters_2.parseLongMap(_tmp_10!!)
                val _tmp_11: Int
                _tmp_11 = _cursor.getInt(_cursorIndexOfAiChat)
                val _tmpAiChat: Boolean = _tmp_11 != 0
                val _tmp_12: String?
                if (_cursor.isNull(_cursorIndexOfLivestream)) {
                    _tmp_12 = null
                } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfLivestream)
                }
                val _tmpLivestream: Livestream? =
                        __converters_4.objectToString(_tmp_12!!)
                // Same positional construction as in getGroup. A NULL in any column forced with !!
                // aborts the whole call, so one row with such a NULL means no list is returned at
                // all.
                _item = Group(_tmpTitle!!,_tmpDescription!!,_tmpMembers.toMutableMap(),_tmpMember_uids,_tmpImage!!,_tmpAdmins.toMutableMap(),_tmpLatestMessage!!,_tmpFeatured,_tmpVerified,_tmpType,_tmpId!!,_tmpCreatedAt,_tmpIsPublic,_tmpMods.toMutableMap(),_tmpGroupMode!!,_tmpFollowerCount,_tmpPermissions.toMutableMap(),_tmpDeleted,_tmpChatSections,_tmpRemovedUsers.toMutableMap(),_tmpAiChat,_tmpLivestream)
                _result.add(_item)
            }
            return _result
        } finally {
            // Runs whether the loop finishes or throws, closing the cursor and returning the
            // statement to Room's pool.
            _cursor.close()
            _statement.release()
        }
    }

}
