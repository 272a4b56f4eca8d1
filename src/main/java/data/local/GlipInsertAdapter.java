/*
 * Turns a Glip into the 25 bound values of an INSERT OR REPLACE on the glips table, for Room's
 * insertion adapter. Room compiles the statement from createQuery and calls bind before each
 * execute. The positions 1 to 25 used in bind must therefore follow the column list in createQuery
 * exactly. Text fields bind NULL when null, booleans bind as 1 or 0, and groups is written as Gson
 * JSON.
 */
package data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;
import com.cyderen.base.data.models.Glip;
import com.cyderen.base.data.source.local.Converters;

public final class GlipInsertAdapter extends EntityInsertionAdapter {
    /**
     * Kept from the constructor. bind only dereferences it, while Gson does the groups
     * serialization.
     */
    private final Converters converters;

    public GlipInsertAdapter(final RoomDatabase __db, Converters converters) {
        super(__db);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and replaced
        // by the new values, instead of the insert failing.
        return "INSERT OR REPLACE INTO `glips` (`type`,`id`,`url`,`thumbnail`,`caption`,`game_id`,`game_name`,`user_id`,`user_name`,`user_picture`,`totalComments`,`lts`,`watched`,`selfFavorite`,`isPublic`,`timestamp`,`views`,`groups`,`messageId`,`deleted`,`createdAt`,`updatedAt`,`duration`,`is_local_glip`,`is_nft`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obji) {
        // The cast throws ClassCastException if anything other than a Glip is passed, because the
        // base adapter is used raw.
        Glip value = (Glip) obji;
        if (value.getType() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getType());
        }
        if (value.getId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getId());
        }
        if (value.getUrl() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getUrl());
        }
        if (value.getThumbnail() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getThumbnail());
        }
        if (value.getCaption() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getCaption());
        }
        if (value.getGameId() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getGameId());
        }
        if (value.getGameName() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getGameName());
        }
        if (value.getUserId() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getUserId());
        }
        if (value.getUserName() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getUserName());
        }
        if (value.getUserPicture() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getUserPicture());
        }
        // Numeric fields bind directly as longs, with no null branch.
        stmt.bindLong(11, value.getTotalComments());
        stmt.bindLong(12, value.getLts());
        // Booleans bind as 1 for true and 0 for false, the form the DAO reads back with its
        // nonzero test.
        final int _tmp = value.getWatched() ? 1 : 0;
        stmt.bindLong(13, (long) _tmp);
        final int _tmp_1 = value.getSelfFavorite() ? 1 : 0;
        stmt.bindLong(14, (long) _tmp_1);
        final int _tmp_2 = value.isPublic() ? 1 : 0;
        stmt.bindLong(15, (long) _tmp_2);
        stmt.bindLong(16, value.getTimestamp());
        stmt.bindLong(17, value.getViews());
        String _tmp_3;
        this.converters.getClass();
        // groups are stored as a JSON array
        _tmp_3 = new Gson().toJson(value.getGroups());
        // The Gson output goes to position 18, the groups column. This JSON text is what
        // Converters.toList receives when the row is read back.
        if ((_tmp_3 == null)) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, _tmp_3);
        }
        if (value.getMessageId() == null) {
            stmt.bindNull(19);
        } else {
            stmt.bindString(19, value.getMessageId());
        }
        final int _tmp_4 = value.getDeleted() ? 1 : 0;
        stmt.bindLong(20, (long) _tmp_4);
        if (value.getCreatedAt() == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindString(21, value.getCreatedAt());
        }
        if (value.getUpdatedAt() == null) {
            stmt.bindNull(22);
        } else {
            stmt.bindString(22, value.getUpdatedAt());
        }
        stmt.bindLong(23, value.getDuration());
        // Position 24 is is_local_glip, the flag that the DAO's clearAll, clearCache and
        // getAllGlips compare with 1. Position 25 is is_nft.
        final int _tmp_5 = value.isLocalGlip() ? 1 : 0;
        stmt.bindLong(24, (long) _tmp_5);
        final int _tmp_6 = value.isNFT() ? 1 : 0;
        stmt.bindLong(25, (long) _tmp_6);
    }
}
