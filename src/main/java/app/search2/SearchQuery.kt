/*
 * A value type wrapping a search string, compared and hashed by content.
 */
package app.search2

class SearchQuery(val searchQuery: String) {
    /**
     * Always true, so in practice two queries are equal exactly when their `searchQuery` strings
     * are equal.
     */
    val includeVideo = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchQuery) return false

        if(this.searchQuery != other.searchQuery) return false
        if(this.includeVideo != other.includeVideo) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two fields with multiplier 31: the string's hash times 31, plus
        // `true.hashCode()`.
        var result = searchQuery.hashCode()
        result = 31 * result + includeVideo.hashCode()
        return result
    }

    override fun toString() = "SearchQuery(searchQuery=$searchQuery, includeVideo=$includeVideo)"
}
