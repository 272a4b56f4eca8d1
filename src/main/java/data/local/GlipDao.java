/*
 * Stores and reads Glip rows in the glips table through Room, translating between the 25 table
 * columns and the 25-argument Glip constructor. Every method that returns Object hands a Callable
 * and the Kotlin continuation to CoroutinesRoom.execute. Reads acquire a pooled RoomSQLiteQuery,
 * walk a Cursor and release the query in a finally block. Writes bind a shared prepared statement
 * or an entity adapter inside a begin, mark-successful, end transaction. clearAll, clearCache and
 * replaceAll instead block on the caller's thread. All methods work on the one RoomDatabase, and
 * each shared statement is acquired and released around a single use.
 */
package data.local;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyderen.base.data.models.Glip;
import com.cyderen.base.data.source.local.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked warnings come from the raw adapter base types and from replaceAll casting its raw
 * List to List<String>. A non-String element throws ClassCastException only when the loop reaches
 * it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GlipDao implements GlipRepository {
  // The one database that every query, statement, adapter and transaction in this class runs
  // against. The helpers built in the constructor are tied to this same instance.
  public final RoomDatabase __db;

  // Passed to the insertion adapter. The read methods dereference it with getClass before the
  // static Converters.toList call, which turns the stored groups text into the List<String> the
  // Glip constructor takes.
  public final Converters __converters = Converters.INSTANCE;

  // Writes whole Glip rows with INSERT OR REPLACE. saveGlips uses it for a list and insertGlip for
  // a single value.
  public final GlipInsertAdapter __insertionAdapterOfGlip;

  // Deletes the row whose id matches a Glip's id. Its only caller here is updateGlip.
  public final GlipDeleteAdapter __deletionAdapterOfGlip;

  // Sets watched to 1 for one id. deleteGlip is the method that runs it.
  public final MarkWatchedStatement __preparedStmtOfMarkWatched;

  // Overwrites the views column for one id. updateTimestamp binds its timestamp argument into it.
  public final UpdateViewsStatement __preparedStmtOfUpdateViews;

  // Sets deleted to 1 for one id without removing the row. deleteById runs it.
  public final MarkDeletedStatement __preparedStmtOfMarkDeleted;

  // Writes 0 or 1 into selfFavorite for one id. setStatus binds its watched flag into it.
  public final UpdateSelfFavoriteStatement __preparedStmtOfUpdateSelfFavorite;

  // Replaces the caption of one row. updateField runs it with its text argument.
  public final UpdateCaptionStatement __preparedStmtOfUpdateCaption;

  // Removes rows whose is_local_glip is not 1. clearCache runs it.
  public final DeleteNonLocalStatement __preparedStmtOfDeleteNonLocal;

  // Removes rows whose is_local_glip is 1. clearAll runs it.
  public final DeleteLocalStatement __preparedStmtOfDeleteLocal;

  // Builds every helper once against the given database so that later calls reuse them. The shared
  // statements compile their SQL on first acquire, so construction itself runs no SQL.
  public GlipDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGlip = new GlipInsertAdapter(__db, __converters);
    this.__deletionAdapterOfGlip = new GlipDeleteAdapter(__db);
    this.__preparedStmtOfMarkWatched = new MarkWatchedStatement(__db);
    this.__preparedStmtOfUpdateViews = new UpdateViewsStatement(__db);
    this.__preparedStmtOfMarkDeleted = new MarkDeletedStatement(__db);
    this.__preparedStmtOfUpdateSelfFavorite = new UpdateSelfFavoriteStatement(__db);
    this.__preparedStmtOfUpdateCaption = new UpdateCaptionStatement(__db);
    this.__preparedStmtOfDeleteNonLocal = new DeleteNonLocalStatement(__db);
    this.__preparedStmtOfDeleteLocal = new DeleteLocalStatement(__db);
  }

  // Looks up one Glip by id and resumes the continuation with it, or with null when no row has
  // that id. The query is bound here on the caller's thread. The cursor work runs later, inside
  // the Callable that CoroutinesRoom.execute schedules.
  @Override
  public final Object getGlip(final String id, kotlin.coroutines.Continuation<? super Glip> arg0) {
    // The single placeholder is filled from id below. SELECT * returns every column, and each
    // column is then located by name rather than by position.
    final String _sql = "SELECT * FROM glips WHERE id = ?";
    // Takes a pooled query object sized for one argument. It must be handed back with release,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because id = NULL is never true in SQL, getGlip(null) always
    // yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // CoroutinesRoom.execute cancels this signal if the awaiting coroutine is cancelled.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false inTransaction argument means the read is not wrapped in a transaction. Whatever
    // the Callable returns becomes the coroutine's result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Glip>() {
      @Override
      public Glip call() throws Exception {
        // The false argument tells DBUtil not to copy the cursor into memory. The rows are read
        // from the live cursor, which is why the finally block must close it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a name is missing from the SELECT * result. Renaming a
          // table column without updating these lookups therefore fails at query time instead of
          // silently reading the wrong column.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "user_picture");
          final int _cursorIndexOfTotalComments = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComments");
          final int _cursorIndexOfLts = CursorUtil.getColumnIndexOrThrow(_cursor, "lts");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfSelfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "selfFavorite");
          final int _cursorIndexOfPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsLocalGlip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_glip");
          final int _cursorIndexOfIsNft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nft");
          final Glip _result;
          // moveToFirst returns false on an empty result, which is how a missing id becomes a null
          // result. If several rows matched, only the first would be mapped.
          if(_cursor.moveToFirst()) {
            // Each text column is tested with isNull first, so a NULL in the table reaches the
            // Glip as a Java null instead of going through getString.
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserPicture;
            if (_cursor.isNull(_cursorIndexOfUserPicture)) {
              _tmpUserPicture = null;
            } else {
              _tmpUserPicture = _cursor.getString(_cursorIndexOfUserPicture);
            }
            // Numeric columns are read into primitives with no null check, so these fields can
            // never come back as null.
            final int _tmpTotalComments;
            _tmpTotalComments = _cursor.getInt(_cursorIndexOfTotalComments);
            // lts is read as a long, matching the bindLong used for it on insert.
            final long _tmpLts;
            _tmpLts = _cursor.getLong(_cursorIndexOfLts);
            // Booleans are stored as integers, and any nonzero value counts as true. A stored 1
            // gives true, a 0 gives false, and a stray 2 would also give true.
            final boolean _tmpWatched;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatched);
            _tmpWatched = _tmp != 0;
            final boolean _tmpSelfFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelfFavorite);
            _tmpSelfFavorite = _tmp_1 != 0;
            final boolean _tmpPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPublic);
            _tmpPublic = _tmp_2 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpViews;
            _tmpViews = _cursor.getLong(_cursorIndexOfViews);
            // groups is read as nullable text and then converted by Converters.toList. What that
            // conversion returns for null or malformed text is decided there, not here.
            final List<String> _tmpGroups;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfGroups);
            }
            // getClass is called only to dereference the converter field. A null field would fail
            // here, even though toList itself is called statically.
            __converters.getClass();
            _tmpGroups = Converters.toList(_tmp_3);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            // deleted is read like the other flags. Rows marked by deleteById therefore come back
            // with deleted true instead of being skipped.
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            // duration is read as a long with no null check, the same way as timestamp and views.
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpIsLocalGlip;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocalGlip);
            _tmpIsLocalGlip = _tmp_5 != 0;
            final boolean _tmpIsNFT;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNft);
            _tmpIsNFT = _tmp_6 != 0;
            // The 25 values are passed by position in column order, type first and is_nft last.
            // This order must match the Glip constructor, and the insertion adapter binds the same
            // order when writing.
            _result = new Glip(_tmpType,_tmpId,_tmpUrl,_tmpThumbnail,_tmpCaption,_tmpGameId,_tmpGameName,_tmpUserId,_tmpUserName,_tmpUserPicture,_tmpTotalComments,_tmpLts,_tmpWatched,_tmpSelfFavorite,_tmpPublic,_tmpTimestamp,_tmpViews,_tmpGroups,_tmpMessageId,_tmpDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpDuration,_tmpIsLocalGlip,_tmpIsNFT);
          } else {
            // When no row has that id, the continuation receives null instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the pooled query happens on success and on any
          // exception, so neither leaks if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Blocking delete of every row flagged is_local_glip = 1, run directly on the calling thread
  // instead of through a coroutine. Rows with any other flag value stay.
  @Override
  public final void clearAll() {
    // Room throws here when the call comes from a coroutine context inherited from a suspending
    // transaction but is not on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller holds it.
    // It is released only after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocal.acquire();
    // The order is begin, execute, mark successful, end. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful has run. Releasing afterwards
      // returns the statement for the next clearAll to reuse.
      __db.endTransaction();
      __preparedStmtOfDeleteLocal.release(_stmt);
    }
  }

  // The whole batch is written in one transaction.
  @Override
  public final Object saveGlips(final List<Glip> list, kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    // The true inTransaction argument marks this as a write. The continuation resumes with Unit
    // once the whole list has been committed.
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // This is the same begin, work, mark successful, end pattern that every write in this
        // class follows.
        __db.beginTransaction();
        try {
          // The adapter binds and executes its INSERT OR REPLACE once per list element. An empty
          // list writes nothing but still commits an empty transaction.
          __insertionAdapterOfGlip.insert(list);
          // This is reached only if every insert succeeded. If any element throws, the rows
          // already inserted from this batch are rolled back with it.
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          // endTransaction runs in finally even when an insert throws, so this call never leaves
          // the database inside an open transaction.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Writes one Glip with INSERT OR REPLACE. An existing row that clashes on a unique or primary
  // key is replaced instead of causing an error.
  @Override
  public final Object insertGlip(final Glip glip, kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGlip.insert(glip);
          // Unit is computed after the transaction is marked successful. The commit in the finally
          // block then completes before the Callable actually returns.
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Writes the watched argument into the selfFavorite column of the row with this id, using the
  // shared UPDATE statement. Every other column, including watched, is left as it is.
  @Override
  public final Object setStatus(final String id, final boolean watched,
      kotlin.coroutines.Continuation<? super kotlin.Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // The statement is acquired inside the Callable, so it is held only while this background
        // call runs. The finally block gives it back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelfFavorite.acquire();
        int _argIndex = 1;
        // The flag fills the first placeholder, the new selfFavorite value, as 1 or 0: true binds
        // 1 and false binds 0. The id fills the second placeholder.
        _stmt.bindLong(_argIndex, watched ? 1L : 0L);
        _argIndex = 2;
        // A null id binds NULL, which matches no row, so the update then changes nothing.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // Binding happens before the transaction begins and does not touch the database. The
        // transaction wraps only the execute.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, so no other caller can reuse the statement while
          // this transaction is still open.
          __preparedStmtOfUpdateSelfFavorite.release(_stmt);
        }
      }
    }, arg2);
  }

  // Sets watched to 1 on the row with this id. The row itself is kept and no other column changes.
  @Override
  public final Object deleteGlip(final String id, kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // This statement has a single placeholder, the id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkWatched.acquire();
        int _argIndex = 1;
        // A null id binds NULL and updates no row.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkWatched.release(_stmt);
        }
      }
    }, arg1);
  }

  // Stores the timestamp argument in the views column of the row with this id. The timestamp
  // column itself is not written.
  @Override
  public final Object updateTimestamp(final String id, final long timestamp,
      kotlin.coroutines.Continuation<? super kotlin.Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // Reuses the views statement: its first placeholder is the value for views and its second
        // is the id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateViews.acquire();
        int _argIndex = 1;
        // The long is bound unchanged as the new views value, so passing 1700 leaves views = 1700
        // on that row.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateViews.release(_stmt);
        }
      }
    }, arg2);
  }

  // Returns every row with is_local_glip = 1 as a list. The query has no ORDER BY, so rows come in
  // whatever order SQLite produces. An empty table gives an empty list, never null.
  @Override
  public final Object getAllGlips(kotlin.coroutines.Continuation<? super List<Glip>> arg0) {
    // The value 1 is written into the SQL, so only rows that the insert adapter stored with
    // isLocalGlip true are returned.
    final String _sql = "SELECT * FROM glips where is_local_glip = 1";
    // Zero bind slots are needed, because the filter value is part of the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Glip>>() {
      @Override
      public List<Glip> call() throws Exception {
        // The query object was acquired on the caller's thread and is run here inside the
        // Callable. It is released in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These are the same 25 name lookups as in getGlip. Any change to the table's columns
          // has to be repeated in every read method.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "user_picture");
          final int _cursorIndexOfTotalComments = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComments");
          final int _cursorIndexOfLts = CursorUtil.getColumnIndexOrThrow(_cursor, "lts");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfSelfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "selfFavorite");
          final int _cursorIndexOfPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsLocalGlip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_glip");
          final int _cursorIndexOfIsNft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nft");
          // The list is presized to the number of rows the cursor reports, so it does not need to
          // grow while filling.
          final List<Glip> _result = new ArrayList<Glip>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          // The loop does not run at all on an empty result.
          while(_cursor.moveToNext()) {
            final Glip _item;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserPicture;
            if (_cursor.isNull(_cursorIndexOfUserPicture)) {
              _tmpUserPicture = null;
            } else {
              _tmpUserPicture = _cursor.getString(_cursorIndexOfUserPicture);
            }
            final int _tmpTotalComments;
            _tmpTotalComments = _cursor.getInt(_cursorIndexOfTotalComments);
            final long _tmpLts;
            _tmpLts = _cursor.getLong(_cursorIndexOfLts);
            // The watched, selfFavorite, isPublic, deleted, is_local_glip and is_nft flags all use
            // the nonzero test. Each of them is false only when the stored integer is 0.
            final boolean _tmpWatched;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatched);
            _tmpWatched = _tmp != 0;
            final boolean _tmpSelfFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelfFavorite);
            _tmpSelfFavorite = _tmp_1 != 0;
            final boolean _tmpPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPublic);
            _tmpPublic = _tmp_2 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpViews;
            _tmpViews = _cursor.getLong(_cursorIndexOfViews);
            final List<String> _tmpGroups;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfGroups);
            }
            // This is the same converter dereference as in getGlip, repeated for every row.
            __converters.getClass();
            _tmpGroups = Converters.toList(_tmp_3);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpIsLocalGlip;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocalGlip);
            _tmpIsLocalGlip = _tmp_5 != 0;
            final boolean _tmpIsNFT;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNft);
            _tmpIsNFT = _tmp_6 != 0;
            // Each row becomes a new Glip, built by position in the same column order that getGlip
            // uses.
            _item = new Glip(_tmpType,_tmpId,_tmpUrl,_tmpThumbnail,_tmpCaption,_tmpGameId,_tmpGameName,_tmpUserId,_tmpUserName,_tmpUserPicture,_tmpTotalComments,_tmpLts,_tmpWatched,_tmpSelfFavorite,_tmpPublic,_tmpTimestamp,_tmpViews,_tmpGroups,_tmpMessageId,_tmpDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpDuration,_tmpIsLocalGlip,_tmpIsNFT);
            // Rows are appended in cursor order.
            _result.add(_item);
          }
          // Every row is copied into Glip objects before returning, so the list stays valid after
          // the finally block closes the cursor.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Returns up to limit rows, newest timestamp first.
  @Override
  public final Object getGlipsPage(final int limit, kotlin.coroutines.Continuation<? super List<Glip>> arg1) {
    // Rows with equal timestamps have no defined order among themselves, so which of them falls
    // inside the limit is not fixed.
    final String _sql = "SELECT * FROM glips order by timestamp desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is bound as a long into LIMIT ?. A limit of 0 returns an empty list. SQLite treats a
    // negative limit as no limit at all, so -1 returns every row.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Glip>>() {
      @Override
      public List<Glip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "user_picture");
          final int _cursorIndexOfTotalComments = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComments");
          final int _cursorIndexOfLts = CursorUtil.getColumnIndexOrThrow(_cursor, "lts");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfSelfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "selfFavorite");
          final int _cursorIndexOfPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsLocalGlip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_glip");
          final int _cursorIndexOfIsNft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nft");
          // At most limit rows arrive, so the list is presized to the count actually returned, not
          // to limit.
          final List<Glip> _result = new ArrayList<Glip>(_cursor.getCount());
          // Rows arrive newest first, so index 0 of the result holds the largest timestamp.
          while(_cursor.moveToNext()) {
            final Glip _item;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserPicture;
            if (_cursor.isNull(_cursorIndexOfUserPicture)) {
              _tmpUserPicture = null;
            } else {
              _tmpUserPicture = _cursor.getString(_cursorIndexOfUserPicture);
            }
            final int _tmpTotalComments;
            _tmpTotalComments = _cursor.getInt(_cursorIndexOfTotalComments);
            final long _tmpLts;
            _tmpLts = _cursor.getLong(_cursorIndexOfLts);
            final boolean _tmpWatched;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatched);
            _tmpWatched = _tmp != 0;
            final boolean _tmpSelfFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelfFavorite);
            _tmpSelfFavorite = _tmp_1 != 0;
            final boolean _tmpPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPublic);
            _tmpPublic = _tmp_2 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpViews;
            _tmpViews = _cursor.getLong(_cursorIndexOfViews);
            final List<String> _tmpGroups;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfGroups);
            }
            __converters.getClass();
            _tmpGroups = Converters.toList(_tmp_3);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpIsLocalGlip;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocalGlip);
            _tmpIsLocalGlip = _tmp_5 != 0;
            final boolean _tmpIsNFT;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNft);
            _tmpIsNFT = _tmp_6 != 0;
            // The Glip is built in the same positional order as every other read; the ORDER BY
            // only changes which rows come back and in what sequence.
            _item = new Glip(_tmpType,_tmpId,_tmpUrl,_tmpThumbnail,_tmpCaption,_tmpGameId,_tmpGameName,_tmpUserId,_tmpUserName,_tmpUserPicture,_tmpTotalComments,_tmpLts,_tmpWatched,_tmpSelfFavorite,_tmpPublic,_tmpTimestamp,_tmpViews,_tmpGroups,_tmpMessageId,_tmpDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpDuration,_tmpIsLocalGlip,_tmpIsNFT);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  // Sets the caption of the row with this id to text. A null text stores SQL NULL in caption.
  @Override
  public final Object updateField(final String id, final String text,
      kotlin.coroutines.Continuation<? super kotlin.Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // The bind order here mirrors the SQL: the first placeholder is the new caption and the
        // second is the id.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCaption.acquire();
        int _argIndex = 1;
        // text is tested separately from id, so a null caption still updates the row as long as
        // the id matches.
        if (text == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, text);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateCaption.release(_stmt);
        }
      }
    }, arg2);
  }

  // Resumes the continuation with the number of rows that have a non-null id.
  @Override
  public final Object getCount(kotlin.coroutines.Continuation<? super Integer> arg0) {
    // This counts id rather than *, so a row whose id is NULL is left out of the total.
    final String _sql = "SELECT count(id) FROM glips";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY always returns exactly one row, so moveToFirst succeeds
          // even on an empty table, where the value is 0.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // count never yields NULL, so for this query the boxed result is always a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Sets deleted = 1 on the row with this id instead of removing it. The row still appears in
  // every read query in this class, since none of them filter on deleted.
  @Override
  public final Object deleteById(final String id, kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        // The shared deleted-flag statement takes only the id. A null id binds NULL and matches
        // nothing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeleted.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkDeleted.release(_stmt);
        }
      }
    }, arg1);
  }

  // Blocking delete of every row whose is_local_glip is not 1. It leaves exactly the rows that
  // clearAll would remove.
  @Override
  public final void clearCache() {
    // This is the same coroutine-transaction guard as in clearAll, needed because this method also
    // blocks.
    __db.assertNotSuspendingTransaction();
    // Uses the non-local delete statement. Begin, execute, mark successful and end follow the same
    // rollback rule as in clearAll.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonLocal.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNonLocal.release(_stmt);
    }
  }

  // Returns every row, newest timestamp first. The query has no filter on selfFavorite or on any
  // other column.
  @Override
  public final Object getFavoriteGlips(kotlin.coroutines.Continuation<? super List<Glip>> arg0) {
    // Every column is selected, and rows are sorted by timestamp with the largest first. Ties come
    // in no defined order.
    final String _sql = "SELECT * FROM glips order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Glip>>() {
      @Override
      public List<Glip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "user_picture");
          final int _cursorIndexOfTotalComments = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComments");
          final int _cursorIndexOfLts = CursorUtil.getColumnIndexOrThrow(_cursor, "lts");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfSelfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "selfFavorite");
          final int _cursorIndexOfPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsLocalGlip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_glip");
          final int _cursorIndexOfIsNft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nft");
          // An empty table gives an empty list, because the loop below never runs.
          final List<Glip> _result = new ArrayList<Glip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Glip _item;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserPicture;
            if (_cursor.isNull(_cursorIndexOfUserPicture)) {
              _tmpUserPicture = null;
            } else {
              _tmpUserPicture = _cursor.getString(_cursorIndexOfUserPicture);
            }
            final int _tmpTotalComments;
            _tmpTotalComments = _cursor.getInt(_cursorIndexOfTotalComments);
            final long _tmpLts;
            _tmpLts = _cursor.getLong(_cursorIndexOfLts);
            final boolean _tmpWatched;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatched);
            _tmpWatched = _tmp != 0;
            final boolean _tmpSelfFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelfFavorite);
            _tmpSelfFavorite = _tmp_1 != 0;
            final boolean _tmpPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPublic);
            _tmpPublic = _tmp_2 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpViews;
            _tmpViews = _cursor.getLong(_cursorIndexOfViews);
            final List<String> _tmpGroups;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfGroups);
            }
            __converters.getClass();
            _tmpGroups = Converters.toList(_tmp_3);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpIsLocalGlip;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocalGlip);
            _tmpIsLocalGlip = _tmp_5 != 0;
            final boolean _tmpIsNFT;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNft);
            _tmpIsNFT = _tmp_6 != 0;
            // The mapping is identical to the other list queries; only the SQL differs.
            _item = new Glip(_tmpType,_tmpId,_tmpUrl,_tmpThumbnail,_tmpCaption,_tmpGameId,_tmpGameName,_tmpUserId,_tmpUserName,_tmpUserPicture,_tmpTotalComments,_tmpLts,_tmpWatched,_tmpSelfFavorite,_tmpPublic,_tmpTimestamp,_tmpViews,_tmpGroups,_tmpMessageId,_tmpDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpDuration,_tmpIsLocalGlip,_tmpIsNFT);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Runs the deletion adapter on the given Glip, so the row with that Glip's id is deleted and
  // nothing is written back.
  @Override
  public final Object updateGlip(final Glip glip, kotlin.coroutines.Continuation<? super kotlin.Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the Glip's id and executes the DELETE. The affected-row count it returns
          // is not used, so an id with no matching row completes normally.
          __deletionAdapterOfGlip.handle(glip);
          __db.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Returns a list holding at most one Glip, the row with the highest views. An empty table gives
  // an empty list.
  @Override
  public final Object getMostViewedGlips(kotlin.coroutines.Continuation<? super List<Glip>> arg0) {
    // limit 1 caps the result. When several rows share the top views value, SQL does not define
    // which one is returned.
    final String _sql = "SELECT * FROM glips order by views desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Glip>>() {
      @Override
      public List<Glip> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
          final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfUserPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "user_picture");
          final int _cursorIndexOfTotalComments = CursorUtil.getColumnIndexOrThrow(_cursor, "totalComments");
          final int _cursorIndexOfLts = CursorUtil.getColumnIndexOrThrow(_cursor, "lts");
          final int _cursorIndexOfWatched = CursorUtil.getColumnIndexOrThrow(_cursor, "watched");
          final int _cursorIndexOfSelfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "selfFavorite");
          final int _cursorIndexOfPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "isPublic");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfGroups = CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfIsLocalGlip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_local_glip");
          final int _cursorIndexOfIsNft = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nft");
          // The list is presized to the row count, which here is 0 or 1.
          final List<Glip> _result = new ArrayList<Glip>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Glip _item;
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpGameId;
            if (_cursor.isNull(_cursorIndexOfGameId)) {
              _tmpGameId = null;
            } else {
              _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
            }
            final String _tmpGameName;
            if (_cursor.isNull(_cursorIndexOfGameName)) {
              _tmpGameName = null;
            } else {
              _tmpGameName = _cursor.getString(_cursorIndexOfGameName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final String _tmpUserPicture;
            if (_cursor.isNull(_cursorIndexOfUserPicture)) {
              _tmpUserPicture = null;
            } else {
              _tmpUserPicture = _cursor.getString(_cursorIndexOfUserPicture);
            }
            final int _tmpTotalComments;
            _tmpTotalComments = _cursor.getInt(_cursorIndexOfTotalComments);
            final long _tmpLts;
            _tmpLts = _cursor.getLong(_cursorIndexOfLts);
            final boolean _tmpWatched;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWatched);
            _tmpWatched = _tmp != 0;
            final boolean _tmpSelfFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSelfFavorite);
            _tmpSelfFavorite = _tmp_1 != 0;
            final boolean _tmpPublic;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPublic);
            _tmpPublic = _tmp_2 != 0;
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpViews;
            _tmpViews = _cursor.getLong(_cursorIndexOfViews);
            final List<String> _tmpGroups;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfGroups)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfGroups);
            }
            __converters.getClass();
            _tmpGroups = Converters.toList(_tmp_3);
            final String _tmpMessageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _tmpMessageId = null;
            } else {
              _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final boolean _tmpDeleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_4 != 0;
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmpUpdatedAt = null;
            } else {
              _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpIsLocalGlip;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLocalGlip);
            _tmpIsLocalGlip = _tmp_5 != 0;
            final boolean _tmpIsNFT;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsNft);
            _tmpIsNFT = _tmp_6 != 0;
            _item = new Glip(_tmpType,_tmpId,_tmpUrl,_tmpThumbnail,_tmpCaption,_tmpGameId,_tmpGameName,_tmpUserId,_tmpUserName,_tmpUserPicture,_tmpTotalComments,_tmpLts,_tmpWatched,_tmpSelfFavorite,_tmpPublic,_tmpTimestamp,_tmpViews,_tmpGroups,_tmpMessageId,_tmpDeleted,_tmpCreatedAt,_tmpUpdatedAt,_tmpDuration,_tmpIsLocalGlip,_tmpIsNFT);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Blocking delete of every row whose id appears in the given list. It only deletes, and the list
  // must hold Strings.
  @Override
  public final void replaceAll(List list) {
    // This is the same coroutine-transaction guard as in clearAll, because this method also blocks
    // on the caller's thread.
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = new StringBuilder();
    // The SQL text depends on the list size, so this statement is built for each call instead of
    // being a shared statement. For example, three ids give DELETE FROM glips WHERE id IN (?,?,?).
    _stringBuilder.append("DELETE FROM glips WHERE id IN (");
    // An empty list yields IN (), which SQLite accepts and which matches no row.
    final int _inputSize = list.size();
    // one placeholder per id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly from the database for this call only. It is not taken from or returned to
    // any shared statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholders are numbered from 1, so the first id binds to 1 and the third to 3.
    int _argIndex = 1;
    // Ids are bound in list order, so each one lands on the placeholder with the same position.
    for (String _item : (List<String>) list) {
      // A null id binds NULL, which IN never matches. It deletes nothing, while the other ids
      // still apply.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The delete runs in its own transaction, so a failure leaves every listed row in place.
    __db.beginTransaction();
    try {
      // The number of deleted rows is not returned. Ids that match no row are simply skipped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
