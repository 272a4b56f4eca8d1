/*
 * Sorts callbacks declared with versions 3, 1 and 2 using CallbackComparator and expects them in
 * ascending order, 1, 2, 3.
 */
package db.query

import org.junit.Assert.assertEquals
import org.junit.Test

/** Database callbacks are put in the order of the versions they declare. */
class CallbackComparatorTest {

    /**
     * The callbacks differ only in version, and their hooks do nothing.
     */
    private fun callback(version: Int) = object : SqlDatabase.Callback {
        override val version = version
        override fun onCreate(db: SqlDatabase) {}
        override fun onUpgrade(db: SqlDatabase, oldVersion: Int, newVersion: Int) {}
    }

    @Test
    fun callbacksSortByTheirVersions() {
        val sorted = listOf(callback(3), callback(1), callback(2)).sortedWith(CallbackComparator<Any>())
        assertEquals(listOf(1, 2, 3), sorted.map { it.version })
    }
}
