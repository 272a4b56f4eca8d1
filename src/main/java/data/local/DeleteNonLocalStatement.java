/*
 * Shared Room statement that deletes glips rows whose is_local_glip is not 1. A NULL flag matches
 * neither this delete nor the local one.
 */
package data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteNonLocalStatement extends SharedSQLiteStatement {
    public DeleteNonLocalStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        String _query = "DELETE FROM glips WHERE is_local_glip != 1";
        return _query;
    }
}
