package follow

import app.search4.SearchResult
import java.util.concurrent.Callable

/** The search result for a user search that did not succeed: a failure with no reason text. */
class DefaultFollowTask : Callable<Any?> {
    override fun call(): Any? = SearchResult.Failure("")
}
