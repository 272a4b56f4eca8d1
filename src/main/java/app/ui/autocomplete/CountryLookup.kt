/*
 * Holds a settable country list and finds entries by case-insensitive code.
 */
package app.ui.autocomplete

import com.cyderen.base.data.models.Country

object CountryLookup {
    var countries: List<Country> = emptyList()

    fun findCountryByCode(code: String): Country? {
        return countries.firstOrNull { it.code.equals(code, true) }
    }
}
