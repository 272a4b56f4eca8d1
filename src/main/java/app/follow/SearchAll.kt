package app.follow

import io.reactivex.internal.operators.single.SingleMap as a_2

interface SearchAll {
    /**
     * One query with no type; the implementation shown searches channels.
     */
    fun search(searchQuery: String): a_2<*, *>
}
