/*
 * Completes a PageKeyedDataSource loadAfter request once the next page arrives, for either of two
 * page sources. Each public constructor fixes kind and stores the source, the load params and the
 * Paging callback. invoke then casts the argument for that kind and either calls onResult with the
 * items and the next key, or posts a load state instead. Page keys are plain integers that grow by
 * one per page.
 */
package app.callbacks

import androidx.paging.PageKeyedDataSource
import app.api.Result
import com.cyderen.base.data.models.HashTagResponse
import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.MasterResponse
import com.cyderen.base.data.models.SoundTracksItem
import app.search.hashtag.HashtagDataSource
import state.LoadState

/**
 * Handles the result of loading a following page; kind 0 serves the
 * sound track source, kind 1 the hashtag source.
 */
class PagingLoadLambda private constructor(
    val kind: Int,
    val params: PageKeyedDataSource.LoadParams<Int>,
    val callback: PageKeyedDataSource.LoadCallback<*, *>,
    val outer: PageKeyedDataSource<*, *>,
) : (Any?) -> Any? {

    constructor(
        outer: SoundTracksPageSource,
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, SoundTracksItem>
    ) : this(0, params, callback, outer)

    constructor(
        params: PageKeyedDataSource.LoadParams<Int>,
        callback: PageKeyedDataSource.LoadCallback<Int, HashtagsItem>,
        outer: HashtagDataSource
    ) : this(1, params, callback, outer)

    override fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> onSoundTracksPage(param)
            else -> onHashtagsPage(param)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun onSoundTracksPage(items: Any?) {
        val source = outer as SoundTracksPageSource

        // LOADED_MORE is posted before the page is checked, so it is set even when the page is
        // empty and paging stops.
        val page = items as List<SoundTracksItem>?
        source.loadState.postValue(LoadState.LOADED_MORE)
        // A null or empty page ends paging: nextPage is null and Paging receives an empty list.
        val isLastPage = page.isNullOrEmpty()
        // The next key is one past params.key, so 3 gives 4.
        val nextPage = if (isLastPage) null
        else params.key + 1

        (callback as PageKeyedDataSource.LoadCallback<Int, SoundTracksItem>)
            .onResult(page?.toMutableList() ?: ArrayList(), nextPage)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onHashtagsPage(param: Any?) {
        val source = outer as HashtagDataSource

        // The argument must be a Result; any other type throws ClassCastException.
        val result = param as Result<MasterResponse<HashTagResponse>>
        val loadState = source.loadState
        if (result is Result.Success) {
            // A missing or empty hashtag list posts EMPTY and does not call onResult, so Paging
            // gets no result for this load.
            if (result.data.data?.hashtags.isNullOrEmpty()) {
                loadState.postValue(LoadState.EMPTY)
            } else {
                val hashtags: List<HashtagsItem>? = result.data.data?.hashtags
                // Since the empty case is handled above, isLastPage is false here and nextPage is
                // params.key + 1; for example, key 5 makes the next request ask for 6.
                val isLastPage = hashtags.isNullOrEmpty()
                val nextPage = if (isLastPage) null else params.key + 1

                (callback as PageKeyedDataSource.LoadCallback<Int, HashtagsItem>).onResult(
                    hashtags?.toMutableList() ?: ArrayList(),
                    nextPage
                )
            }
        } else if (result is Result.Error) {
            // An Error posts ERROR without calling onResult.
            loadState.postValue(LoadState.ERROR)
        } else {
            // Loading is ignored, while any other Result subtype throws
            // NoWhenBranchMatchedException.
            if (result != Result.Loading) {
                throw NoWhenBranchMatchedException()
            }
        }
    }

}
