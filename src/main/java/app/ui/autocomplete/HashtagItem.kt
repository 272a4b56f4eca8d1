/*
 * Hashtag row data whose toString gives the bare tag for filtering.
 */
package app.ui.autocomplete

data class HashtagItem(val tag: String, val videoCount: Int, val displayName: String) {
    override fun toString(): String {
        return tag
    }
}
