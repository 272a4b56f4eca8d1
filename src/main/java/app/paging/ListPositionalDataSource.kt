package app.paging

import n6.i_2
import n6.o_2

/**
 * A [o_2] backed by a List.
 * @param T Value type of items in the list.
 */
class ListPositionalDataSource<T>(private val items: List<T>) : o_2<T>() {
    /**
     * Serves everything from the in-memory list. The total count is the list size and the initial
     * range starts at index 0.
     */
    override fun g(params: o_2.d_2, callback: o_2.c_2<T>) {
        val totalCount  =  items.size
        val position = 0

        // the whole list is handed over as the initial page, unless the source is already invalid
        val resultHelper = callback.a
        if (!resultHelper.a()) {
            if (items.size + position > totalCount) {
                throw IllegalArgumentException("List size + position too large, last item in list beyond totalCount.")
            }
            if (items.isEmpty() && totalCount > 0) {
                throw IllegalArgumentException("Initial result cannot be empty if items are present in data set.")
            }
            if (items.size + position != totalCount) {
                val pageSize = callback.c
                if (items.size % pageSize != 0) {
                    throw IllegalArgumentException("PositionalDataSource requires initial load size to be a multiple of page size to support internal tiling. loadSize ${items.size}, position $position, totalCount $totalCount, pageSize $pageSize")
                }
            }
            if (callback.b) {
                // The count after the items is always zero here, e.g. 10 - 0 - 10 = 0.
                resultHelper.b(i_2(totalCount - position - items.size, position, items))
            }else{
                resultHelper.b(i_2(items))
            }
        }
    }

    override fun h(params: o_2.g_2, callback: o_2.f_2<T>) {
        val resultHelper = callback.a
        if (!resultHelper.a()) {
            // Later ranges always get an empty list, because the initial result already held every
            // item.
            resultHelper.b(i_2(0, callback.b, emptyList<T>()))
        }
    }
}
