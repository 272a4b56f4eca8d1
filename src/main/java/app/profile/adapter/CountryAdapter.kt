/*
 * Lists countries with their name and dialing code and reports taps through onCountryClick.
 * countries starts as the constructor data. CountryFilter replaces it with the matches for a query
 * and calls notifyDataSetChanged, so the rows shown are whatever the last filter run published.
 * CountryIndexer reads the same countries list to place sticky letter headers.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.Country
import glip.gg.R
import listbinding.CountryItemBinding

class CountryAdapter(data: List<Country>, val onCountryClick: (Country) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var countries: List<Country> = data

    override fun getItemCount(): Int = countries.size
    override fun getFilter(): Filter = filter
    /**
     * A single filter is created together with the adapter, and every getFilter call returns that
     * instance.
     */
    private val filter = CountryFilter(this)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CountryViewHolder
        val country = countries[position]

        holder.binding.apply {
            name.text = country.name
            // The phone code is shown with a leading plus, e.g. 44 becomes "+44".
            code.text = "+${country.phoneCode}"


            // The listener captures the Country object itself rather than a position.
            holder.itemView.setOnClickListener { onCountryClick.invoke(country) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.code
        // Each found view moves missingId to the next id, so a missing name view puts name's
        // resource name in the message.
        val code: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.code)
        if (code != null) {
            missingId = R.id.name
            val name: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name)
            if (name != null) {
                val binding = CountryItemBinding(4, view as LinearLayout, code, name)
                return CountryViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class CountryViewHolder(val binding: CountryItemBinding): RecyclerView.ViewHolder(binding.root)

}
