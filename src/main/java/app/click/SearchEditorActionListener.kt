/*
 * Handles the keyboard Go action on the music explorer search field: a non-blank query starts a
 * search, and a blank one hides the field, clears the search and closes the keyboard.
 */
package app.click

import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity
import app.callbacks7.hideKeyboard

class SearchEditorActionListener(private val activity: MusicExploreActivity) : TextView.OnEditorActionListener {
	override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		Log.e("MusicExp", "setupListeners: " )
		when (actionId) {
			EditorInfo.IME_ACTION_GO -> {
				// Trimming makes a query of only spaces count as empty.
				val text = activity.binding.etSearch.text.trim()
				if (!text.isNullOrEmpty()) {
					activity.binding.etSearch.visibility = View.VISIBLE
					activity.onSearchTextChanged(text.toString())
				} else {
					activity.binding.etSearch.visibility = View.GONE
					activity.clearSearch()
					activity.binding.etSearch.hideKeyboard()
				}
				return true
			}

		}
		// Other actions return false, so default handling still runs.
		return false
	}
}
