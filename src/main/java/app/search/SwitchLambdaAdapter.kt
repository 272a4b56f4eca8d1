package app.search

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Hands each search response to the wrapped mapper as an Rx Function (SearchAllImpl and
 * SearchByTypeImpl flat-map a repository Single with it: the mapper answers with a Single). Every kind maps the same way.
 */
class SwitchLambdaAdapter(val kind: Int, val mapper: (Any?) -> Any?) : Function<Any?, SingleSource<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<Any?> = mapper(t) as SingleSource<Any?>
}
