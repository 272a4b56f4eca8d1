/*
 * Sends a row tap to the callback of the adapter chosen by type: 0 means VideoAdapter, 1 means
 * SearchListAdapter, and any other value means SoundTrackAdapter. host is cast to that adapter, so
 * a type that does not match it throws ClassCastException.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.SearchListAdapter
import com.cyderen.base.data.models.SearchItem
import com.cyderen.base.data.models.search.SoundTracksItem
import search3.SoundTrackAdapter

// type selects which adapter the click belongs to
class ViewClickListener(
        private val host: RecyclerView.Adapter<*>,
        private val position: Int,
        private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> with(host as VideoAdapter) {
                // A null item at this position makes the !! throw.
                onItemEvent.invoke(VideoListEvent.OnItemClicked(position, getItem(position)!!))
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = host as SearchListAdapter<SearchItem, *>
                adapter.onItemClick.invoke(adapter.currentList[position])
            }
            else -> with(host as SoundTrackAdapter) {
                (currentList?.get(position) as SoundTracksItem?)?.let {
                    soundTrackClickListener.invoke(it)
                }
            }
        }
    }
}
