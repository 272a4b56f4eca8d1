/*
 * Shared Room statement that writes selfFavorite on one row. Placeholder 1 takes the new value,
 * which the DAO binds as 0 or 1; placeholder 2 takes the id.
 */
package data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSelfFavoriteStatement extends SharedSQLiteStatement {
    public UpdateSelfFavoriteStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        String _query = "UPDATE glips SET selfFavorite = ? WHERE id = ?";
        return _query;
    }
}
