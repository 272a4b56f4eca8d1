package app.click

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseSoundTracksItemBinding
import app.callbacks7.SafeClickListener
import app.media4.SoundTrackListener
import app.resources.DrawableIds
import app.resources.Layout
import com.cyderen.base.data.models.SoundTracksItem
import kotlin.jvm.internal.d0_2

/**
 * Rows are diffed with SoundTrackDiff, so list updates rebind only rows whose items changed.
 */
class MusicSearchAdapter(application: Application, val itemListener: SoundTrackListener<SoundTracksItem>) : n6.k_2<SoundTracksItem, RecyclerView.ViewHolder>(SoundTrackDiff.itemCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = v(position)
        if (item != null) {
            with(holder as MusicSearchViewHolder) {
                val itemBinding = holder.binding
                itemBinding.setItem(item)
                // "action_play" marks the row that is playing, so it shows the pause icon; any
                // other value, including null, shows play.
                if (item.action == "action_play") {
                    itemBinding.playIcon.setImageResource(DrawableIds.ic_pause_audio)
                } else {
                    itemBinding.playIcon.setImageResource(DrawableIds.ic_play_audio)
                }

                val addMusic = itemBinding.addMusic
                // The add tap runs ClickHandler2 action 0, which looks up the row's item and calls
                // onItemClicked.
                addMusic.setOnClickListener(
                    SafeClickListener(d0_2(), 500L, ClickHandler2(0, holder, this@MusicSearchAdapter), addMusic)
                )
                itemBinding.playButton.setOnClickListener {
                    // The position is read again at tap time, not captured at bind, because the
                    // row may have moved since.
                    if (holder.s() != RecyclerView.NO_POSITION) {
                        val selected = this@MusicSearchAdapter.v(holder.s())
                        if (selected != null)
                            itemListener.onItemSelected(holder.s(), selected)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: BaseSoundTracksItemBinding = m5.d_2.b(inflater, Layout.item_music_search, parent, false, null)
        return MusicSearchViewHolder(binding)
    }

    inner class MusicSearchViewHolder(val binding: BaseSoundTracksItemBinding) :
        RecyclerView.ViewHolder(binding.g)
}
