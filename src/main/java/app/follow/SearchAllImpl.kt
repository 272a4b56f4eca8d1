/*
 * Builds the combined search as a SingleFlatMap over the repository's channel search, whose
 * success value is passed to the SwitchLambdaAdapter mapper.
 */
package app.follow

import app.feed.SwitchLambda
import app.search.SearchRepository
import app.search.SwitchLambdaAdapter
import io.reactivex.internal.operators.single.SingleFlatMap as a_2

class SearchAllImpl(val searchRepository: SearchRepository) : SearchAll {
    override fun search(
        searchQuery: String
    ): a_2<*, *> {
        return a_2(searchRepository.searchChannels(searchQuery),
            SwitchLambdaAdapter(2, SwitchLambda(4)))
    }
}
