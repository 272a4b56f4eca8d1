package app.search

import io.reactivex.functions.Function

/**
 * Hands each search response to the wrapped mapper as an Rx Function (SearchByTypeImpl's music
 * search). Every kind maps the same way.
 */
class ActionDispatcherAdapter(val kind: Int, val mapper: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? = mapper(t)
}
