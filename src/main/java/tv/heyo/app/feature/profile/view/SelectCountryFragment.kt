/*
 * Shows a searchable country list with sticky section headers. CountryAdapter gets
 * CountryLookup.countries and passes a tapped item to LambdaDispatcher(this, 18). A CountryIndexer
 * over the same adapter feeds sections to the header decoration. Each edit of the search field
 * sends the text to the adapter's filter, and the close button gets ClickHandler2(this, 25). The
 * binding is held only between onCreateView and onDestroyView.
 */
package tv.heyo.app.feature.profile.view

import app.click2.ClickHandler2
import app.callbacks.LambdaDispatcher
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.profile.adapter.CountryAdapter
import app.profile.adapter.CountryIndexer
import app.ui.autocomplete.CountryLookup
import layouts.ProfileItemBinding
import app.media3.StickyHeaderDecoration
import app.media3.dpToPx

class SelectCountryFragment : Fragment() {

    private var binding: ProfileItemBinding? = null

    private var countryAdapter: CountryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileItemBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new LambdaDispatcher is built for every tap, each wrapping this fragment.
        countryAdapter =
            CountryAdapter(CountryLookup.countries) { LambdaDispatcher(this, 18).invoke(it) }
        binding!!.recyclerView.adapter = countryAdapter

        // The indexer reads the same adapter the list shows, and countryAdapter!! cannot fail
        // because the adapter was assigned just above.
        binding!!.recyclerView.addItemDecoration(
            StickyHeaderDecoration(
                requireContext(),
                dpToPx(30.toFloat()),
                CountryIndexer(countryAdapter!!)
            )
        )

        binding!!.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // Only a null editable is skipped, so clearing the field still sends empty text to
                // the filter.
                if (editable != null) {
                    // Each change sends a new filter request with the full current text, not just
                    // the typed characters.
                    countryAdapter?.filter?.filter(editable)
                }
            }
        })

        binding!!.closeButton.setOnClickListener(ClickHandler2(this, 25))
    }
}
