/*
 * Handles one row's events for LeadPlayerListAdapter. Video and details events pass straight to
 * the adapter's itemListener, while voice note play and stop also drive the adapter's shared
 * MediaPlayer and its playingHolder and playingDetail fields, so the adapter's state and the
 * visible buttons stay in step.
 */
package app.symero.adapter

import android.media.MediaPlayer
import app.media3.hide
import app.media3.show
import app.symero.ui.MediaPreparedListener
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

class PlayerItemListener(
        val adapter: LeadPlayerListAdapter,
        val holder: LeadPlayerViewHolder
) : LeadPlayerListAdapter.ItemInteractionListener {
    override fun onVideoPlay(currentVideoId: String) {
        adapter.itemListener.onVideoPlay(currentVideoId)
    }

    override fun onVideoStop(currentVideoId: String) {
        adapter.itemListener.onVideoStop(currentVideoId)
    }

    override fun onVoiceNotePlay(detail: LeadPlayerDetail) {
        // If a different row is playing, its detail is marked stopped and its button rebound
        // before the switch, so only the new row shows as active.
        if (adapter.playingHolder != null && adapter.playingHolder != holder) {
            adapter.playingDetail!!.isPlaying = false
            adapter.playingHolder!!.bindVoiceMessage(
                    adapter.playingDetail!!
            )
            adapter.playingDetail = null
            adapter.playingHolder = null
        }
        adapter.playingHolder = holder
        // The list's current entry at the holder's position is preferred. When the holder has no
        // position, bindingAdapterPosition is -1, getOrNull returns null, and the passed detail is
        // used instead.
        adapter.playingDetail = adapter.currentList.getOrNull(holder.bindingAdapterPosition) ?: detail
        adapter.itemListener.onVoiceNotePlay(detail)
        try {
            if (adapter.mediaPlayer == null) adapter.mediaPlayer = MediaPlayer()
            // reset returns a reused player to the idle state, which setDataSource requires.
            adapter.mediaPlayer!!.reset()
            adapter.mediaPlayer!!.setDataSource(detail.voiceNoteUrl)
            // prepareAsync returns at once, and the spinner replaces the play button until the
            // prepared listener runs.
            adapter.mediaPlayer!!.prepareAsync()
            adapter.playingHolder?.binding?.btnPlayVoiceNote?.hide()
            adapter.playingHolder?.binding?.mediaPlayerProgressbar?.show()
            adapter.mediaPlayer!!.setOnPreparedListener(MediaPreparedListener(adapter, 1))
            adapter.mediaPlayer!!.setOnCompletionListener(
                    PlaybackCompletionListener(
                            adapter,
                            detail
                    )
            )
        } catch (e: Exception) {
            // If the URL is rejected or preparation cannot start, the row is no longer treated as
            // playing and the outer listener is told playback stopped.
            e.printStackTrace()
            adapter.playingHolder = null
            adapter.playingDetail = null
            adapter.itemListener.onVoiceNoteStop(detail)
        }
    }

    /**
     * Stops the shared player, which also resets the playing row's button, before the outer
     * listener is told.
     */
    override fun onVoiceNoteStop(detail: LeadPlayerDetail) {
        adapter.stopVoiceNote()
        adapter.playingHolder = null
        adapter.itemListener.onVoiceNoteStop(detail)
    }

    override fun onDetailsClick(detail: LeadPlayerDetail) {
        adapter.itemListener.onDetailsClick(detail)
    }
}
