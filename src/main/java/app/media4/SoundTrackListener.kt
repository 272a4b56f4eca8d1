package app.media4

import android.view.View
import com.cyderen.base.data.models.SoundTracksItem

/**
 * Both events carry the affected sound track.
 */
interface SoundTrackListener<T> {
    fun onItemSelected(position: Int, item: SoundTracksItem)
    fun onItemClicked(view: View, item: SoundTracksItem)
}
