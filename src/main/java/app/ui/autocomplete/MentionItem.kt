/*
 * Mention row data; toString gives the name used for filtering.
 */
package app.ui.autocomplete

data class MentionItem(val userId: String, val name: String, val avatarUrl: String?) {
    override fun toString(): String {
        return name
    }
}
