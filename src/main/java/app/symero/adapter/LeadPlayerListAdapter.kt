/*
 * Shows a scrolling list of lead player cards, each with a live video or thumbnail, text details
 * and an optional voice note button, and owns the one MediaPlayer used by every row.
 * onCreateViewHolder builds a binding by looking up each child view, and onBindViewHolder fills it
 * and attaches a fresh PlayerItemListener that forwards row events to itemListener. Voice note
 * state lives in mediaPlayer, playingHolder and playingDetail, which PlayerItemListener and
 * LeadPlayerTimerTask also read and write. stopVoiceNote tears the player down when a row detaches
 * or is recycled, and its callers clear playingHolder afterwards.
 */
package app.symero.adapter

import android.media.MediaPlayer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.click.ClickHandler2
import app.media3.hide
import app.media3.show
import app.ui.binding.SymeRoItemBinding
import app.util.AppCallbacks
import com.flipkart.youtubeview.YouTubePlayerView
import glip.gg.R
import java.util.Timer
import tv.heyo.app.feature.symero.PwmCardListener
import tv.heyo.app.feature.symero.model.LeadPlayerDetail

/**
 * fragment is passed to every YouTube player set up in onBindViewHolder, and pwmCardListener must
 * be an ItemInteractionListener because it is stored as itemListener.
 */
class LeadPlayerListAdapter(
        private val fragment: Fragment,
        pwmCardListener: PwmCardListener,
) :
        ListAdapter<LeadPlayerDetail, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Two entries count as having the same contents only when they are equal.
         */
        val diffCallback = object : DiffUtil.ItemCallback<LeadPlayerDetail>() {
            override fun areContentsTheSame(oldItem: LeadPlayerDetail, newItem: LeadPlayerDetail): Boolean {
                return oldItem == newItem
            }

            // Identity is judged by hash code, so an edit that changes an entry's hash code is
            // treated as removing one item and inserting another rather than as an in-place
            // change.
            override fun areItemsTheSame(oldItem: LeadPlayerDetail, newItem: LeadPlayerDetail): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }
        }
    }

    /**
     * The same instance goes to every row's initPlayer call.
     */
    private val imageLoader = AppCallbacks(13)
    /**
     * Outer receiver for all row events; each PlayerItemListener forwards to it after doing its
     * own playback work.
     */
    val itemListener: ItemInteractionListener = pwmCardListener
    /**
     * Shared by the whole list: onVoiceNotePlay creates it when null, and stopVoiceNote releases
     * it and sets it back to null, so the next play builds a new one.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Row whose voice note is loading or playing, or null; the progress timer and stopVoiceNote
     * update this row's views.
     */
    var playingHolder: LeadPlayerViewHolder? = null
    /**
     * List entry for playingHolder; onVoiceNotePlay uses it to reset the previous row when a
     * different row starts playing.
     */
    var playingDetail: LeadPlayerDetail? = null
    var timer = Timer()

    /**
     * Events a row can raise; PlayerItemListener implements it for each row, and itemListener
     * receives the calls it passes on.
     */
    interface ItemInteractionListener {
        fun onVideoPlay(currentVideoId: String)
        fun onVideoStop(currentVideoId: String)
        fun onVoiceNotePlay(detail: LeadPlayerDetail)
        fun onVoiceNoteStop(detail: LeadPlayerDetail)
        fun onDetailsClick(detail: LeadPlayerDetail)
    }

    /**
     * A new PlayerItemListener is made on every bind so it refers to this holder, and detail and
     * the listener are stored on the holder because onViewDetachedFromWindow uses them later.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LeadPlayerViewHolder).apply {
            val pwmDetail = getItem(position)
            val listener = PlayerItemListener(this@LeadPlayerListAdapter, this)
            detail = pwmDetail
            mItemInteractionListener = listener
            // A non-empty liveUrlId makes the row show a live YouTube player instead of the
            // thumbnail; an empty one leaves the video area to bindVideo.
            if (pwmDetail.liveUrlId.isNotEmpty()) {
                binding.player.show()
                binding.thumbnailView.hide()
                pwmDetail.liveUrlId.let { videoId ->
                    binding.player.initPlayer(videoId,
                            LeadPlayerCallback(this, pwmDetail),
                            fragment,
                            imageLoader
                    )
                    binding.player.show()
                    binding.thumbnailView.hide()
                }
            } else {
                bindVideo(pwmDetail)
            }
            binding.username.text = pwmDetail.name
            binding.userBio.text = pwmDetail.bio
            binding.userDetailText.text = pwmDetail.message
            binding.btnPay.text =
                    binding.btnPay.context.getString(R.string.view_details)
            binding.root.setOnClickListener(ClickHandler2(2, this, pwmDetail))

            // The voice note label, spinner and play button are reset on every bind, because a
            // recycled holder may still show another row's loading or elapsed-time state.
            binding.btnVoiceNote.text =
                    binding.btnPay.context.getString(R.string.voice_message)
            binding.mediaPlayerProgressbar.hide()
            binding.btnPlayVoiceNote.show()

            // Rows without a voice note URL hide the whole button; otherwise a tap plays or stops
            // depending on the item's isPlaying flag at the moment of the tap.
            if (pwmDetail.voiceNoteUrl.isNotEmpty()) {
                binding.btnVoiceNoteContainer.show()
                updatePlayIcon(pwmDetail.isPlaying)
                binding.btnVoiceNoteContainer.setOnClickListener {
                    if (pwmDetail.isPlaying) {
                        listener.onVoiceNoteStop(pwmDetail)
                    } else {
                        listener.onVoiceNotePlay(pwmDetail)
                    }
                }
            } else {
                binding.btnVoiceNoteContainer.hide()
            }
        }
    }

    /**
     * Inflates the row and looks up each required child in turn. missingId is set before every
     * lookup, so when one returns null the thrown message names that view. For example, if btn_pay
     * is absent, the chain stops with missingId set to btn_pay.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.item_play_with_me_list, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.barrier2
        // barrier2 and rating_number must exist but are not kept in the binding.
        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.barrier2) as Barrier?) != null) {
            missingId = R.id.btn_pay
            val btnPay = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_pay) as AppCompatTextView?
            if (btnPay != null) {
                missingId = R.id.btn_play_voice_note
                val btnPlayVoiceNote = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_play_voice_note) as ImageView?
                if (btnPlayVoiceNote != null) {
                    missingId = R.id.btn_voice_note
                    val btnVoiceNote = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_voice_note) as AppCompatTextView?
                    if (btnVoiceNote != null) {
                        missingId = R.id.btn_voice_note_container
                        val btnVoiceNoteContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_voice_note_container) as LinearLayout?
                        if (btnVoiceNoteContainer != null) {
                            missingId = R.id.media_player_progressbar
                            val mediaPlayerProgressbar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.media_player_progressbar) as ProgressBar?
                            if (mediaPlayerProgressbar != null) {
                                missingId = R.id.player
                                val player = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.player) as YouTubePlayerView?
                                if (player != null) {
                                    missingId = R.id.rating_number
                                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.rating_number) as AppCompatTextView?) != null) {
                                        // The inflated root is cast to ConstraintLayout, so the
                                        // layout's root must be one.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.separator
                                        val separator = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.separator) as FrameLayout?
                                        if (separator != null) {
                                            missingId = R.id.thumbnail_view
                                            val thumbnailView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.thumbnail_view) as AppCompatImageView?
                                            if (thumbnailView != null) {
                                                missingId = R.id.user_bio
                                                val userBio = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.user_bio) as AppCompatTextView?
                                                if (userBio != null) {
                                                    missingId = R.id.user_detail_text
                                                    val userDetailText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.user_detail_text) as AppCompatTextView?
                                                    if (userDetailText != null) {
                                                        missingId = R.id.username
                                                        val username = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.username) as AppCompatTextView?
                                                        if (username != null) {
                                                            val binding = SymeRoItemBinding(root, btnPay, btnPlayVoiceNote,
                                                                    btnVoiceNote, btnVoiceNoteContainer, mediaPlayerProgressbar,
                                                                    player, separator, thumbnailView, userBio, userDetailText,
                                                                    username)
                                                            return LeadPlayerViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * When any row leaves the screen, the shared voice note stops no matter which row started it,
     * this row's video is reported as stopped, and playingHolder is cleared.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as LeadPlayerViewHolder).apply {
            stopVoiceNote()
            if (detail != null) {
                // detail is a mutable property, so the null check does not smart cast it and !! is
                // needed.
                mItemInteractionListener.onVideoStop(detail!!.liveUrlId)
            }
            playingHolder = null
        }
    }

    /**
     * holder is not inspected, so recycling any row stops the shared player.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        stopVoiceNote()
        playingHolder = null
    }

    /**
     * Restores the playing row's play icon and default label, then stops and releases the player.
     * It leaves playingHolder set, so callers clear it themselves.
     */
    fun stopVoiceNote() {
        playingHolder?.binding?.btnPlayVoiceNote?.setImageResource(R.drawable.ic_play_blue)
        playingHolder?.binding?.btnVoiceNote?.text =
                playingHolder?.binding?.player?.context?.getString(R.string.voice_message)
        // stop can throw IllegalStateException in states where stopping is not allowed, such as
        // idle; the catch path still releases and nulls the player so the next play starts from
        // scratch.
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }
}
