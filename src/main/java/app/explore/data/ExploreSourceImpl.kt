package app.explore.data

import adapters.FunctionAdapter
import api2.ExploreApi
import handlers.FallbackHandler
import operators.LambdaDispatcher
import operators.MapOperation
import unnamed.ActionDispatcher

class ExploreSourceImpl(val exploreService: ExploreApi): ExploreSource {
    /**
     * Each call asks the service again and builds a new chain: the feed, mapped, then wrapped with
     * a fallback handler.
     */
    override fun explore(): LambdaDispatcher<*> {
        val feed = exploreService.getExploreFeed()
        val mapper = FunctionAdapter(1, ActionDispatcher(3))
        val mapped = MapOperation(feed, mapper)
        return LambdaDispatcher(mapped, FallbackHandler(14))
    }
}
