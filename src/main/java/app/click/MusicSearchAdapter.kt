/*
 * Shows paged sound-track search results. Each row's play icon follows the item's action field,
 * which the view model changes before it refreshes that row. Taps on the add button pass through
 * SafeClickListener into ClickHandler2 id 0, which calls itemListener.onItemClicked. Taps on the
 * play button call onItemSelected.
 */
package app.click

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseSoundTracksItemBinding
import app.callbacks7.SafeClickListener
import app.media4.SoundTrackListener
import app.resources.DrawableIds
import glip.gg.R.layout as Layout
import com.cyderen.base.data.models.SoundTracksItem
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import kotlin.jvm.internal.Ref

/**
 * Item changes are computed with SoundTrackDiff, which matches rows by id.
 */
class MusicSearchAdapter(application: Application, val itemListener: SoundTrackListener<SoundTracksItem>) : PagedListAdapter<SoundTracksItem, RecyclerView.ViewHolder>(SoundTrackDiff.itemCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            with(holder as MusicSearchViewHolder) {
                val itemBinding = holder.binding
                itemBinding.setItem(item)
                // "action_play" marks the track as playing, so the icon offers pause; any other
                // value, null included, shows play.
                if (item.action == "action_play") {
                    itemBinding.playIcon.setImageResource(DrawableIds.ic_pause_audio)
                } else {
                    itemBinding.playIcon.setImageResource(DrawableIds.ic_play_audio)
                }

                val addMusic = itemBinding.addMusic
                // The click is wrapped in SafeClickListener, with a new LongRef and 500L, around
                // ClickHandler2 id 0; the holder and adapter are passed so that branch can find
                // the row's item.
                addMusic.setOnClickListener(
                    SafeClickListener(Ref.LongRef(), 500L, ClickHandler2(0, holder, this@MusicSearchAdapter), addMusic)
                )
                itemBinding.playButton.setOnClickListener {
                    // The position is read when the tap happens, because the row may have moved
                    // since it was bound.
                    if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                        val selected = this@MusicSearchAdapter.getItem(holder.bindingAdapterPosition)
                        if (selected != null)
                            itemListener.onItemSelected(holder.bindingAdapterPosition, selected)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding: BaseSoundTracksItemBinding = DataBindingUtil.inflate(inflater, Layout.item_music_search, parent, false)
        return MusicSearchViewHolder(binding)
    }

    inner class MusicSearchViewHolder(val binding: BaseSoundTracksItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
