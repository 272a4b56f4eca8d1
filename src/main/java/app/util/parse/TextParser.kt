package app.util.parse

import androidx.core.text.HtmlCompat

/**
 * Turns a resource string that may hold HTML markup or entities into the plain text shown in the
 * permission dialogs.
 */
object TextParser {
    fun parse(text: String): String =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
