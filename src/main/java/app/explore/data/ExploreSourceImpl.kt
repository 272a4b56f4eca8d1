package app.explore.data

import api2.ExploreApi
import app.api.Result
import com.cyderen.base.data.models.ExploreFeedResponse
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.ActionDispatcher

class ExploreSourceImpl(val exploreService: ExploreApi): ExploreSource {
    /**
     * Each call asks the service again and builds a new chain: the feed, mapped, then wrapped with
     * a fallback handler.
     */
    override fun explore(): Single<Result<ExploreFeedResponse>> {
        // The service answers with a one-shot Flow; its first value is taken on the subscribing
        // thread (the screen subscribes on the io scheduler).
        val feed = Single.fromCallable { runBlocking { exploreService.getExploreFeed().first() } }
        val mapper = ActionDispatcher(3)
        @Suppress("UNCHECKED_CAST")
        val mapped = feed.map { mapper(it) as Result<ExploreFeedResponse> }
        // A failed request becomes an Error result with the failure's message.
        return mapped.onErrorReturn { Result.Error(it.message.orEmpty()) }
    }
}
