/*
 * Declares a closeable database that runs queries returning cursors and statements with no result,
 * each taking an optional identifier and an optional binder callback, and exposes a session;
 * Callback supplies a version with create and upgrade hooks.
 */
package db.query

import session.Session
import java.io.Closeable

interface SqlDatabase : Closeable {
    fun query(
        identifier: Int?,
        sql: String,
        parameters: Int,
        mapper: ((SqlBinder) -> Unit)?,
    ): SqlCursor

    fun execute(identifier: Int?, sql: String, binders: ((SqlBinder) -> Unit)?)

    fun getSession(): Session?

    interface Callback {
        val version: Int

        fun onCreate(db: SqlDatabase)

        fun onUpgrade(
            db: SqlDatabase,
            oldVersion: Int,
            newVersion: Int,
        )
    }
}
