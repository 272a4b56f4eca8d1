package app.search

import io.reactivex.functions.Function

/**
 * Hands each search response to the wrapped mapper as an Rx Function (SearchAllImpl and
 * SearchByTypeImpl map a repository Single with it). Every kind maps the same way.
 */
class SwitchLambdaAdapter(val kind: Int, val mapper: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? = mapper(t)
}
