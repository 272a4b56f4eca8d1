/*
 * Lets the paged adapter match rows by track id and redraw a row only when the old and new items
 * are not equal by ==.
 */
package app.click

import androidx.recyclerview.widget.DiffUtil
import com.cyderen.base.data.models.SoundTracksItem

object SoundTrackDiff {
    val itemCallback = object : DiffUtil.ItemCallback<SoundTracksItem>() {
        override fun areContentsTheSame(oldItem: SoundTracksItem, newItem: SoundTracksItem) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: SoundTracksItem, newItem: SoundTracksItem) =
            oldItem.id == newItem.id
    }
}
