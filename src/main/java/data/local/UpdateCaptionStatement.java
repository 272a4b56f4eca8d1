/*
 * Shared Room statement that replaces one row's caption. Placeholder 1 takes the new caption text
 * and placeholder 2 the id.
 */
package data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateCaptionStatement extends SharedSQLiteStatement {
    public UpdateCaptionStatement(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        String _query = "UPDATE glips SET caption = ? WHERE id = ?";
        return _query;
    }
}
