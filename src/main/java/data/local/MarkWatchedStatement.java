/*
 * Shared Room statement that sets watched to 1 on the row whose id fills its single placeholder.
 * Nothing else changes.
 */
package data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkWatchedStatement extends SharedSQLiteStatement {
    public MarkWatchedStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        String _query = "UPDATE glips SET watched = 1 WHERE id = ?";
        return _query;
    }
}
