/*
 * Switches the music explorer between its tabbed browse view and the search results panel as the
 * search field gains or loses focus.
 */
package app.click

import android.view.View
import com.cyderen.heyocam.ui.musicexplorer.MusicExploreActivity

class SearchFocusListener(private val activity: MusicExploreActivity) : View.OnFocusChangeListener {

	override fun onFocusChange(view: View?, hasFocus: Boolean) {

		// Playback pauses on every focus change, whether focus is gained or lost.
		activity.audioManager.player?.playWhenReady = false
		if (hasFocus) {
			activity.binding.tabLayout.visibility = View.GONE
			activity.binding.uploadBtn.visibility = View.GONE
			activity.binding.viewPager.visibility = View.GONE
			activity.binding.clSearchData.visibility = View.VISIBLE

		} else {
			activity.binding.tabLayout.visibility = View.VISIBLE
			activity.binding.viewPager.visibility = View.VISIBLE
			activity.binding.uploadBtn.visibility = View.VISIBLE
			activity.binding.clSearchData.visibility = View.GONE
		}
	}

}
