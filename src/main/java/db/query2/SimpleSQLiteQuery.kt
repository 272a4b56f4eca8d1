/*
 * Carries a SQL string with optional positional arguments and binds each argument onto a prepared
 * SQLite program according to its Kotlin type.
 */
package db.query2

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class SimpleSQLiteQuery(
    override val sql: String,
    private val bindArgs: Array<Any?>?
) : SupportSQLiteQuery {

    /**
     * Without arguments, argCount is 0 and bindTo binds nothing.
     */
    constructor(query: String) : this(query, null)

    override val argCount: Int
        get() = bindArgs?.size ?: 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        if (bindArgs == null) return
        for (index in bindArgs.indices) {
            // SQLite parameter indexes start at 1, so the array element at index 0 binds to
            // parameter 1.
            val i = index + 1
            // Floats and small integers are widened, and a Boolean binds as 1 or 0. For
            // arrayOf("a", 5, null) the calls are bindString(1, "a"), bindLong(2, 5L) and
            // bindNull(3).
            when (val arg = bindArgs[index]) {
                null -> statement.bindNull(i)
                is ByteArray -> statement.bindBlob(i, arg)
                is Float -> statement.bindDouble(i, arg.toDouble())
                is Double -> statement.bindDouble(i, arg)
                is Long -> statement.bindLong(i, arg)
                is Int -> statement.bindLong(i, arg.toLong())
                is Short -> statement.bindLong(i, arg.toLong())
                is Byte -> statement.bindLong(i, arg.toLong())
                is String -> statement.bindString(i, arg)
                is Boolean -> statement.bindLong(i, if (arg) 1 else 0)
                else -> {
                    throw IllegalArgumentException(
                        "Cannot bind $arg at index $i" +
                                " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte," +
                                " String"
                    )
                }
            }
        }
    }
}
