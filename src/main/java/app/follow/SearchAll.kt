package app.follow

import jy.a_2

interface SearchAll {
    /**
     * One query with no type; the implementation shown searches channels.
     */
    fun search(searchQuery: String): a_2<*, *>
}
