/*
 * Maps each SearchType to one repository call and one mapper, wrapped in a SingleFlatMap so the
 * mapper receives that call's success value. The flat-map step runs only once the returned Single
 * is subscribed. The when covers all four enum values with no else, so adding a SearchType forces
 * a new branch here.
 */
package app.follow

import app.callback2.ResultMapper
import app.feed.SwitchLambda
import app.functional.PredicateFunctionAdapter
import app.search.ActionDispatcher
import app.search.ActionDispatcherAdapter
import app.search.SearchRepository
import app.search.SwitchLambdaAdapter
import io.reactivex.internal.operators.single.SingleFlatMap as a_2
import payment.taxation.ResultMapperAdapter
import unnamed.KoinModuleDispatcher

class SearchByTypeImpl(val searchRepository: SearchRepository) : SearchByType {

    override fun search(searchQuery: String, searchType: SearchType): a_2<*, *> {
        // The literals 1 and 10 sit in different argument positions for each repository method, so
        // match each method's signature when editing them.
        return when (searchType) {
            SearchType.USERS -> {
                a_2(
                    searchRepository.searchPeople(1, 10, searchQuery),
                    ResultMapperAdapter(1, ResultMapper(3))
                )
            }
            SearchType.HASHTAGS -> {
                a_2(
                    searchRepository.observeSearchVideos(searchQuery, 1, 10, false),
                    SwitchLambdaAdapter(1, SwitchLambda(3))
                )
            }
            SearchType.MUSIC -> {
                a_2(
                    searchRepository.searchVideos(searchQuery, false, 1, 10),
                    ActionDispatcherAdapter(1, ActionDispatcher(3))
                )
            }
            SearchType.VIDEO -> {
                a_2(
                    searchRepository.observeUsers(searchQuery),
                    PredicateFunctionAdapter(KoinModuleDispatcher(8))
                )
            }
        }
    }
}
