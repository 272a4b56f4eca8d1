/*
 * Row holder for a lead player entry. It can show a voice-message control with a play or pause
 * icon, or reset a video row to its banner thumbnail. The interaction listener is assigned after
 * construction.
 */
package app.symero.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.show
import app.ui.binding.SymeRoItemBinding
import glip.gg.R
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

class LeadPlayerViewHolder(
    val binding: SymeRoItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * LeadPlayerCallback reads it on play, seek and pause.
     */
    lateinit var mItemInteractionListener: LeadPlayerListAdapter.ItemInteractionListener
    var detail: LeadPlayerDetail? = null


    @SuppressLint("SetTextI18n")
    fun bindVoiceMessage(detail: LeadPlayerDetail) {
        binding.btnVoiceNote.text = binding.container.context.getString(R.string.voice_message)

        binding.mediaPlayerProgressbar.hide()
        binding.btnPlayVoiceNote.show()

        updatePlayIcon(detail.isPlaying)
    }

    /**
     * The icon follows detail.isPlaying: false shows play and true shows pause.
     */
    fun updatePlayIcon(isPlaying: Boolean) {
        if (!isPlaying) {
            binding.btnPlayVoiceNote.setImageResource(R.drawable.ic_play_blue)
        } else {
            binding.btnPlayVoiceNote.setImageResource(R.drawable.ic_pause_blue)
        }
    }

    fun bindVideo(detail: LeadPlayerDetail) {
        // LeadPlayerCallback calls this on a tap or a state change to swap the player for the
        // bannerPic image.
        binding.player.hide()
        binding.thumbnailView.show()
        loadImageWithOptions(
            url = detail.bannerPic,
            view = binding.thumbnailView,
            cornerRadius = 8
        )
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
