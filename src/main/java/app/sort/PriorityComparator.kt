package app.sort

import kohii.v1.core.k_2

// Mode 0 orders entries by sort key; any other mode compares kohii items.
class PriorityComparator(val mode: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        if (mode == 0) {
            val e1 = o1 as SortEntry
            val e2 = o2 as SortEntry
            // Equal keys fall back to SortEntry's own ordering, so ties are still decided.
            if (e1.sortKey - e2.sortKey == 0L)
                return e1.compareTo(e2)

            // Comparing directly rather than returning the difference keeps the sign correct even
            // for far-apart keys.
            if (e1.sortKey < e2.sortKey)
                return -1

            return 1
        }

        val d1 = o1 as k_2
        val d2 = o2 as k_2
        return d1.h(d2, -1)
    }

}
