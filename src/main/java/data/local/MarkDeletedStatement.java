/*
 * Shared Room statement that sets deleted to 1 on the row whose id fills its single placeholder.
 * The row itself is kept.
 */
package data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkDeletedStatement extends SharedSQLiteStatement {
    public MarkDeletedStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        String _query = "UPDATE glips SET deleted = 1 WHERE id = ?";
        return _query;
    }
}
