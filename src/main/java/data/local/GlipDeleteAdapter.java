/*
 * Deletes the one glips row that matches a Glip's id. Room's deletion adapter compiles createQuery
 * once and calls bind for each entity.
 */
package data.local;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyderen.base.data.models.Glip;

public final class GlipDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public GlipDeleteAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `glips` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obji) {
        Glip value = (Glip) obji;
        // A null id binds NULL, which id = ? never matches, so nothing is deleted.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
    }
}
