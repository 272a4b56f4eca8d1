package app.profile.adapter

import android.widget.Filter
import app.ui.autocomplete.CountryLookup
import com.cyderen.base.data.models.Country
import java.util.Locale

class CountryFilter(private val adapter: CountryAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        val results = FilterResults()

        val filterResultsData = ArrayList<Country>()

        // Numeric queries are matched against the phone code, other queries against the lowercased country name
        val query = constraint.toString().lowercase(Locale.US)

        // Only an integer string such as "91" counts as numeric. Letters, mixed input, or values
        // beyond the Int range fall back to name matching.
        val isNumber = try {
            query.toInt()
            true
        }catch (e: Exception){
            false
        }

        // The search runs over CountryLookup.countries, not the adapter's starting list, so
        // results may include countries that list lacked.
        val countries = CountryLookup.countries
        for (i in 0 until countries.size) {
            val item = countries[i]

            if (isNumber){
                // Matches against phoneCode as plain digits, without the "+" shown in the row.
                if (item.phoneCode.toString().startsWith(query, false)) {
                    filterResultsData.add(item)
                }

            }else{
                if (item.name.lowercase(Locale.US).startsWith(query, false)) {
                    filterResultsData.add(item)
                }
            }

        }

        //Finally set count and values as follow
        //then return result
        results.count = filterResultsData.size
        results.values = filterResultsData
        return results
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // Now we have to inform the adapter about the new list filtered
        adapter.countries = results.values as List<Country>
        adapter.notifyDataSetChanged()
    }
}
