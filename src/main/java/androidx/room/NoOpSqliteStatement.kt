/*
 * Declares an abstract SupportSQLiteStatement base that adds no members.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class NoOpSqliteStatement : SupportSQLiteStatement
