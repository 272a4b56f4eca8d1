package app.follow

import app.search4.SearchResult
import java.util.concurrent.Callable

/**
 * The answer of a hashtag or music search whose response was no success: no items.
 */
class EmptySearchCallable : Callable<Any?> {
    override fun call(): Any? = SearchResult.Success(emptyList())
}
