/*
 * Supplies a search-results video list whose paged videos and paging state both come from the
 * repository for the query. isLoggedIn is fixed to false and hasMore to true.
 */
package video

import app.feed4.BaseVideoListModel
import app.search.SearchRepository
import app.search2.SearchQuery
import avatar.repository.UserDataSource

class SearchVideosViewModel(
    query: String,
    searchRepository: SearchRepository,
    userRepository: UserDataSource,
) : BaseVideoListModel(userRepository) {

    init {
        videos = searchRepository.createPagedVideos(SearchQuery(query))
        state = searchRepository.getPagingState()
    }

    override fun isLoggedIn() = false

    override fun hasMore() = true
}
