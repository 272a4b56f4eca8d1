package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Has no body; it adds nothing to SupportSQLiteStatement.
 */
class NoOpSqliteStatement : SupportSQLiteStatement
