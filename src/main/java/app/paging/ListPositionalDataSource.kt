package app.paging

import androidx.paging.PositionalDataSource

/**
 * A [PositionalDataSource] backed by a List.
 * @param T Value type of items in the list.
 */
class ListPositionalDataSource<T : Any>(private val items: List<T>) : PositionalDataSource<T>() {
    /**
     * Serves everything from the in-memory list. The total count is the list size and the initial
     * range starts at index 0.
     */
    override fun loadInitial(params: PositionalDataSource.LoadInitialParams, callback: PositionalDataSource.LoadInitialCallback<T>) {
        val totalCount  =  items.size
        val position = 0

        // the whole list is handed over as the initial page; onResult checks the sizes and skips an invalid source
        callback.onResult(items, position, totalCount)
    }

    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<T>) {
        // Later ranges always get an empty list, because the initial result already held every
        // item.
        callback.onResult(emptyList<T>())
    }
}
