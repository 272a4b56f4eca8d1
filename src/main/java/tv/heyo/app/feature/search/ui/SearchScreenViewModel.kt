/*
 * Drives the search screen: typed queries become global search results, and an explore feed is
 * shown when there is no query. Queries pushed into `searchQuerySubject` are debounced and
 * searched. Each result, loading state or error goes to `exploreResults` wrapped in an `Event`.
 * The explore feed is first filled from a JSON cache, then from the network. Each network result
 * is written back under the same cache key. All subscriptions live in one `CompositeDisposable`
 * that is disposed in `onCleared`.
 */
package tv.heyo.app.feature.search.ui

import app.callbacks5.DispatchFunction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media3.httpErrorMessage
import app.callback2.ApiCache
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.ExploreFeedResponse
import com.cyderen.base.data.models.search.GlobalSearchResult
import app.explore.data.ExploreSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException
import rxutil.wrapWithErrorHandler
import app.search4.Event
import app.search4.Resource
import app.follow.SearchAll
import java.util.concurrent.TimeUnit

class SearchScreenViewModel(
    private val globalSearchUserCase: SearchAll,
    private val exploreRepository: ExploreSource
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * A mutable `LiveData` and a read-only view of the same object; both are public.
     */
    val exploreResults = MutableLiveData<Event<Resource<GlobalSearchResult>>>()
    val exploreResultsLive: LiveData<Event<Resource<GlobalSearchResult>>> = exploreResults

    /**
     * Each text change is pushed here; only the debounced, non-empty values reach the search.
     */
    val searchQuerySubject: PublishSubject<String> = PublishSubject.create()
    internal val exploreFeedLiveData = MutableLiveData<Resource<ExploreFeedResponse>>()
    val exploreFeed: LiveData<Resource<ExploreFeedResponse>> = exploreFeedLiveData

    init {
        // If "a", "ab" and "abc" are typed less than 900 ms apart, only "abc" is searched, 900 ms
        // after the last change.
        val searchQueryDisposable: Disposable = this.searchQuerySubject
            .debounce(900L, TimeUnit.MILLISECONDS)
            // A cleared field shows the explore list again (SearchFragment): it is no query.
            .filter { it.isNotEmpty() }
            .doOnNext { exploreResults.postValue(Event(Resource.Loading())) }
            .flatMapSingle(this::globalSearch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Each result, including a `Resource.Error` from `globalSearch`, is posted here;
                // the subscriber's `onNext` has nothing left to do.
                exploreResults.postValue(Event(it))
            }
            .subscribe(
                { _ : Resource<GlobalSearchResult> ->  },
                DispatchFunction(this, 24)::invoke
            )
        disposables.add(searchQueryDisposable)

        // `Loading` is set first, so observers never see an empty feed before the cache or network
        // answers.
        exploreFeedLiveData.setValue(Resource.Loading())
        loadExploreFeedCache()

        loadExploreFeed(false)
    }

    private fun loadExploreFeedCache() {
        // Gson needs the anonymous `TypeToken` subclass to get the full type it should deserialize
        // into.
        val type = object : TypeToken<ExploreFeedResponse>() {}.type
        // Reads the same `"explore_feed_cache"` key that `loadExploreFeed` writes on success. A
        // cache hit shows the previous feed as `Data2`.
        ApiCache.fetchJson(
            "explore_feed_cache",
            type,
            { exploreFeed ->
                exploreFeedLiveData.setValue(Resource.Data2(exploreFeed as ExploreFeedResponse))
            }
        )
    }

    /**
     * Errors become Resource.Error values instead of terminating the stream. This keeps the query
     * subscription alive after a failed search. An HttpException's message comes from
     * httpErrorMessage.
     */
    private fun globalSearch(query: String): Single<Resource<GlobalSearchResult>> {
        // The cast lets the repository's `Resource` be passed on as a
        // `Resource<GlobalSearchResult>`.
        return globalSearchUserCase.search(query).map { items ->
            items as Resource<GlobalSearchResult>
        }.onErrorReturn { throwable ->
            val customException = if (throwable is HttpException) {
                Exception(httpErrorMessage(throwable))
            } else {
                Exception(throwable)
            }
            Resource.Error(customException)
        }
    }

    fun loadExploreFeed(isPullToRefresh: Boolean = false) {
        // Replaces whatever the feed currently shows, including a cached value, with `Loading`
        // until the request ends.
        exploreFeedLiveData.setValue(Resource.Loading())

        // On success the feed is cached and then published; on failure the error is wrapped in an
        // `Exception` and published as `Resource.Error`.
        disposables.add(
            exploreRepository.explore()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .wrapWithErrorHandler()
                .toObservable()
                .subscribe(
                    { feedData ->
                        ApiCache.submitTransaction(
                            feedData,
                            "explore_feed_cache",
                            object : TypeToken<ExploreFeedResponse>() {}.type
                        )

                        // The value published here is the one just written to the cache, so the
                        // next `loadExploreFeedCache` can show it.
                        exploreFeedLiveData.setValue(Resource.Data2(feedData))
                    },
                    { error ->
                        exploreFeedLiveData.setValue(Resource.Error(Exception(error)))
                    }
                )
        )
    }

    override fun onCleared() {
        // Stops both the query pipeline and any explore request still running, so none of them
        // posts after the view model is gone.
        disposables.dispose()
        // Completes the subject, so any subscriber other than the disposed pipeline also receives
        // a terminal signal.
        searchQuerySubject.onComplete()
        super.onCleared()
    }
}
