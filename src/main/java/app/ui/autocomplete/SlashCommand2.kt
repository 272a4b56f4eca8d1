/*
 * Slash command row data; toString gives the command for filtering.
 */
package app.ui.autocomplete

data class SlashCommand2(val command: String, val description: String) {
    override fun toString(): String {
        return command
    }
}
