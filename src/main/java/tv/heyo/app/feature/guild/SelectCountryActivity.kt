/*
 * Shows a searchable list of countries with sticky section headers and returns the user's pick to
 * the screen that opened it. The list comes from CountryLookup.countries, which is parsed from a
 * raw JSON resource only when it is still empty. A tap posts the Country on event bus key 7, sets
 * RESULT_OK with the country's code under "ISO_CODE" and closes the screen, while each edit of the
 * search box passes the text to the adapter's filter.
 */
package tv.heyo.app.feature.guild

import app.profile.adapter.CountryAdapter
import app.profile.adapter.CountryIndexer
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import bindings.SelectCountryActivityBinding as ProfileItemBinding
import com.cyderen.base.data.models.Country
import app.ui.autocomplete.CountryLookup
import tv.heyo.app.BaseActivity
import app.media3.StickyHeaderDecoration
import app.media3.dpToPx

class SelectCountryActivity : BaseActivity() {
    lateinit var binding: ProfileItemBinding
    var adapter: CountryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ProfileItemBinding.inflate(layoutInflater, null)
        setContentView(binding.root as LinearLayout)

        // Gson reads the JSON array into Country objects, and use closes the reader after parsing.
        if (CountryLookup.countries.isEmpty()) CountryLookup.countries = resources.openRawResource(glip.gg.R.raw.countries).reader().use { com.google.gson.Gson().fromJson(it, Array<Country>::class.java).toList() }
        adapter = CountryAdapter(CountryLookup.countries) { c: Country ->
            val intent = Intent()
            intent.putExtra("ISO_CODE", c.code)
            // Screens that listen on bus key 7 (the scholarship form, the phone number dialog) take the pick too.
            events.EventBus.post(7, c)
            // The result is set before finish so that the caller's activity result carries the
            // ISO_CODE extra.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        (binding.recycler as RecyclerView).adapter = adapter
        (binding.recycler as RecyclerView).addItemDecoration(
            StickyHeaderDecoration(
                this,
                dpToPx(30f),
                CountryIndexer(adapter!!)
            )
        )

        (binding.searchInput as AppCompatEditText).addTextChangedListener(object : TextWatcher {
            // Filters once per edit using the full current text; if the adapter or its filter is
            // null, nothing happens.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    adapter?.let {
                        it.filter?.filter(s)
                    }
                }
            }

            // Only the final text matters, so the before and during callbacks stay empty.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        (binding.backButton as AppCompatImageView).setOnClickListener {
            finish()
        }
    }
}
