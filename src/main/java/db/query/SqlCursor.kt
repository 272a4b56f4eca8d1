/*
 * A closeable cursor that advances with next and reads nullable string or long columns by index.
 */
package db.query

import java.io.Closeable

interface SqlCursor : Closeable {
    operator fun next(): Boolean

    fun getString(index: Int): String?

    fun getLong(index: Int): Long?
}
