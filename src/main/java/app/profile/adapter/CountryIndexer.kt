/*
 * Supplies sticky-header letters for the country list. A row starts a section when its first
 * character differs from the previous row's, e.g. Albania, Algeria, Bahamas gives headers at 0 and
 * 2. Names must be non-empty.
 */
package app.profile.adapter

import app.media3.StickyHeaderDecoration
import java.util.Locale

class CountryIndexer(private val adapter: CountryAdapter) :
    StickyHeaderDecoration.HeaderProvider {
    override fun getHeaderText(pos: Int): String {
        return adapter.countries[pos].name[0].toString().uppercase(Locale.US)
    }

    override fun isHeader(pos: Int): Boolean {
        return if (pos != 0) {
            adapter.countries[pos].name[0] != adapter.countries[pos - 1].name[0]
        } else {
            true
        }

    }
}
