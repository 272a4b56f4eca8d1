/*
 * Outcome of a search: Success holds mixed SearchItem results and offers type-filtered views of
 * them, while Failure carries a text reason.
 */
package app.search4

import com.cyderen.base.data.models.HashtagsItem
import com.cyderen.base.data.models.SearchItem
import com.cyderen.base.data.models.User

sealed class SearchResult {
    data class Success(val searchItemResults: List<SearchItem>) :
        SearchResult() {

        /**
         * Rebuilt as a new list on every access, keeping original order and only User items; empty
         * if none match.
         */
        val users: ArrayList<User>
            get() {
                val result = ArrayList<User>()
                searchItemResults.forEach {
                    if (it is User) {
                        result.add(it)
                    }
                }
                return result
            }

        val hashtags: ArrayList<HashtagsItem>
            get() {
                val result = ArrayList<HashtagsItem>()
                searchItemResults.forEach {
                    if (it is HashtagsItem) {
                        result.add(it)
                    }
                }
                return result
            }
    }


    data class Failure(val reason: String) : SearchResult()
}
