package searchresult

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The search result screen's navigation arguments (nav_search's "type" and "query", as
 * SearchToSearchResultAction puts them). The search's videos form the feed the video list opens,
 * so its feed id is the query.
 */
data class SearchResultArgs(val searchType: String, val searchQuery: String) : NavArgs {
    val feedId: String
        get() = searchQuery

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchResultArgs =
            SearchResultArgs(bundle.getString("type") ?: "", bundle.getString("query") ?: "")
    }
}
