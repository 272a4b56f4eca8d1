/*
 * Contract for a search that turns a query string into an RxJava SingleFlatMap.
 */
package app.follow

import io.reactivex.internal.operators.single.SingleFlatMap as a_2

interface SearchAll {
    fun search(searchQuery: String): a_2<*, *>
}
