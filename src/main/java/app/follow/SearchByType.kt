/*
 * Contract for a search whose source is chosen by a query and a SearchType.
 */
package app.follow

import io.reactivex.internal.operators.single.SingleFlatMap as a_2

interface SearchByType {
    fun search(searchQuery: String, searchType: SearchType): a_2<*, *>
}
