package db.query

internal class CallbackComparator<T> : Comparator<SqlDatabase.Callback> {
    // Every callback is ranked with the same version, so all compare as equal.
    override fun compare(
        leftCallback: SqlDatabase.Callback,
        rightCallback: SqlDatabase.Callback,
    ): Int {
        // compareValues on equal values gives 0, so a stable sort keeps callbacks in input order.
        val version = 0
        return compareValues(version, version)
    }
}
