/*
 * Runs a prepared Room query against the database held by GroupDaoImpl and turns every returned
 * row into a Group, collecting them into a list. call() opens a cursor, looks up the 22 column
 * positions once, then walks the rows. Plain columns are read directly, and text columns holding
 * maps, lists, a message or a livestream are handed to converters before each Group is built. The
 * bound statement is kept for the object's lifetime and released only in finalize, so call() can
 * run more than once with the same statement.
 */
package app.chat.groups;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.cyderen.base.data.source.local.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import tv.heyo.app.feature.chat.db.LivestreamConverter;
import tv.heyo.app.feature.chat.db.MapConverter;
import tv.heyo.app.feature.chat.db.MessageConverter;
import tv.heyo.app.feature.chat.db.SectionMapConverter;
import tv.heyo.app.feature.chat.db.UserConverter;
import tv.heyo.app.feature.chat.models.Group;
import tv.heyo.app.feature.chat.models.Livestream;
import tv.heyo.app.feature.chat.models.Message;

public final class GroupListQuery implements Callable<List<Group>> {
  /**
   * Supplies the database handle __db; call() reads nothing else from the dao.
   */
  public final GroupDaoImpl _dao;
  /**
   * Query with its arguments already bound; every call() reuses it and nothing here rebinds it.
   */
  public final RoomSQLiteQuery _statement;

  public GroupListQuery(GroupDaoImpl dao, RoomSQLiteQuery statement) {
    this._dao = dao;
    this._statement = statement;
  }

  /**
   * Returns the statement to Room's statement pool only when the garbage collector finalizes this
   * object; until then each call() runs the same bound statement.
   */
  @Override
  public final void finalize() {
    _statement.release();
  }

  /**
   * An exception from the query, a missing column or a converter leaves call() only after the
   * cursor is closed, and reaches the caller through Callable's throws clause.
   */
  @Override
  public final List<Group> call() throws Exception {
    // false tells DBUtil not to copy the cursor into memory, and null passes no cancellation
    // signal, so the query cannot be cancelled from here.
    final Cursor _cursor = DBUtil.query(_dao.__db, _statement, false, null);
    try {
      // Positions are looked up once before the row loop and reused for every row;
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a named column,
      // for example a SELECT that omits livestream.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "members");
      final int _cursorIndexOfMemberUids = CursorUtil.getColumnIndexOrThrow(_cursor, "member_uids");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfAdmins = CursorUtil.getColumnIndexOrThrow(_cursor, "admins");
      final int _cursorIndexOfLatestMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "latestMessage");
      final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
      final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
      final int _cursorIndexOfMods = CursorUtil.getColumnIndexOrThrow(_cursor, "mods");
      final int _cursorIndexOfGroupMode = CursorUtil.getColumnIndexOrThrow(_cursor, "groupMode");
      final int _cursorIndexOfFollowerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followerCount");
      final int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(_cursor, "permissions");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfChatSections = CursorUtil.getColumnIndexOrThrow(_cursor, "chatSections");
      final int _cursorIndexOfRemovedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "removedUsers");
      final int _cursorIndexOfAiChat = CursorUtil.getColumnIndexOrThrow(_cursor, "aiChat");
      final int _cursorIndexOfLivestream = CursorUtil.getColumnIndexOrThrow(_cursor, "livestream");
      // Sized from the row count so appending never grows the list; a query with no rows returns
      // this empty list, not null.
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final Group _item;
        final String _tmpTitle;
        // Nullable text columns are checked with isNull first so that a SQL NULL becomes a Java
        // null before any getString call.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Map _tmpMembers;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMembers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMembers);
        }
        // The raw text, possibly null, goes straight to the converter, so UserConverter decides
        // what an absent members value becomes; admins and mods take the same path.
        _tmpMembers = UserConverter.INSTANCE.parseUserMap(_tmp);
        final ArrayList _tmpMemberUids;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMemberUids)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfMemberUids);
        }
        // member_uids is stored as one string, and Converters.toStringArrayList turns it into the
        // list the Group receives.
        _tmpMemberUids = Converters.toStringArrayList(_tmp_1);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final Map _tmpAdmins;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAdmins)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAdmins);
        }
        _tmpAdmins = UserConverter.INSTANCE.parseUserMap(_tmp_2);
        final Message _tmpLatestMessage;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLatestMessage)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLatestMessage);
        }
        _tmpLatestMessage = MessageConverter.INSTANCE.parseMessage(_tmp_3);
        // Flag columns are read with getInt and no null check, and any nonzero value counts as
        // true: 1 or 2 give true, 0 gives false.
        final boolean _tmpFeatured;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
        _tmpFeatured = _tmp_4 != 0;
        final boolean _tmpVerified;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfVerified);
        _tmpVerified = _tmp_5 != 0;
        final int _tmpType;
        // type stays a raw int, and no mapping to named values happens here.
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Date _tmpCreatedAt;
        // A boxed Long keeps a NULL createdAt as null instead of 0L, so Converters.toDate receives
        // null rather than the epoch value 0.
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = Converters.toDate(_tmp_6);
        final boolean _tmpIsPublic;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsPublic);
        _tmpIsPublic = _tmp_7 != 0;
        final Map _tmpMods;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfMods)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfMods);
        }
        _tmpMods = UserConverter.INSTANCE.parseUserMap(_tmp_8);
        final String _tmpGroupMode;
        if (_cursor.isNull(_cursorIndexOfGroupMode)) {
          _tmpGroupMode = null;
        } else {
          _tmpGroupMode = _cursor.getString(_cursorIndexOfGroupMode);
        }
        final int _tmpFollowerCount;
        // followerCount, like type and the flags, is read without an isNull check.
        _tmpFollowerCount = _cursor.getInt(_cursorIndexOfFollowerCount);
        final Map _tmpPermissions;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfPermissions)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfPermissions);
        }
        // MapConverter decodes permissions with parseBooleanMap and removedUsers below with
        // parseLongMap, so the two columns need differently shaped text.
        _tmpPermissions = MapConverter.INSTANCE.parseBooleanMap(_tmp_9);
        final boolean _tmpDeleted;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_10 != 0;
        final Map _tmpChatSections;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfChatSections)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfChatSections);
        }
        // chatSections goes through its own converter, SectionMapConverter, rather than
        // MapConverter.
        _tmpChatSections = SectionMapConverter.INSTANCE.parseSectionMap(_tmp_11);
        final Map _tmpRemovedUsers;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfRemovedUsers)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfRemovedUsers);
        }
        _tmpRemovedUsers = MapConverter.INSTANCE.parseLongMap(_tmp_12);
        final boolean _tmpAiChat;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAiChat);
        _tmpAiChat = _tmp_13 != 0;
        final Livestream _tmpLivestream;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLivestream)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLivestream);
        }
        // objectToString takes the stored string here and yields the Livestream assigned to
        // _tmpLivestream.
        _tmpLivestream = LivestreamConverter.objectToString(_tmp_14);
        // The 22 arguments are positional and follow the column order above, so adding or moving a
        // column means changing its lookup, its read and this argument list together.
        _item = new Group(_tmpTitle,_tmpDescription,_tmpMembers,_tmpMemberUids,_tmpImage,_tmpAdmins,_tmpLatestMessage,_tmpFeatured,_tmpVerified,_tmpType,_tmpId,_tmpCreatedAt,_tmpIsPublic,_tmpMods,_tmpGroupMode,_tmpFollowerCount,_tmpPermissions,_tmpDeleted,_tmpChatSections,_tmpRemovedUsers,_tmpAiChat,_tmpLivestream);
        _result.add(_item);
      }
      // The list is returned before finally runs, so the cursor closes only after every row has
      // been copied into a Group.
      return _result;
    } finally {
      // Closing in finally releases the cursor on success and on any exception thrown while
      // reading rows.
      _cursor.close();
    }
  }
}
