package db.query

internal class CallbackComparator<T> : Comparator<SqlDatabase.Callback> {
    // Callbacks are ranked by the version each declares, lowest first.
    override fun compare(
        leftCallback: SqlDatabase.Callback,
        rightCallback: SqlDatabase.Callback,
    ): Int {
        // compareValues on equal values gives 0, so a stable sort keeps callbacks in input order.
        return compareValues(leftCallback.version, rightCallback.version)
    }
}
