package app.click

import androidx.recyclerview.widget.q_2
import com.cyderen.base.data.models.SoundTracksItem

object SoundTrackDiff {
    val itemCallback = object : q_2.f_2<SoundTracksItem>() {
        // Compares whole items by equality.
        override fun a(oldItem: SoundTracksItem, newItem: SoundTracksItem) =
            oldItem == newItem

        // Compares only ids, so items with the same id match even when other fields differ.
        override fun b(oldItem: SoundTracksItem, newItem: SoundTracksItem) =
            oldItem.id == newItem.id
    }
}
