/*
 * Shared Room statement that overwrites one row's views with the value bound at placeholder 1.
 * Placeholder 2 takes the id.
 */
package data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateViewsStatement extends SharedSQLiteStatement {
    public UpdateViewsStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        String _query = "UPDATE glips SET views = ? WHERE id = ?";
        return _query;
    }
}
