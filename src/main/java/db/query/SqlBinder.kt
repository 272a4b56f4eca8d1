/*
 * Binds nullable string and long values to SQL parameters by index.
 */
package db.query

interface SqlBinder {
    fun bindString(index: Int, value: String?)

    fun bindLong(index: Int, value: Long?)
}
