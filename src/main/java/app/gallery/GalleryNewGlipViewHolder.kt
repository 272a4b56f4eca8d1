/*
 * Video card row holder that keeps its binding, action listener, bound Glip and playback flags.
 * GalleryPlaybackListener registers it as a playback state listener. When playback renders, it
 * hides the thumbnail and logs an autoplay watch event.
 */
package app.gallery

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.groupmember.GlipGalleryAdapter.GalleryItemActionListener
import app.media3.hide
import app.ui.binding.VideoCardBinding2
import app.media3.VideoWatchLogger
import com.cyderen.base.data.models.Glip
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.chat.getCurrentUserId

/**
 * Video card row that also receives playback callbacks through onRendered.
 */
class GalleryNewGlipViewHolder(val context: Context, val binding: VideoCardBinding2, val actionListener: GalleryItemActionListener)
    : RecyclerView.ViewHolder(binding.root), Playback.StateListener {
    companion object {
        const val DEFAULT_OFFSET = 0
    }

    val iconColor: Int
    val greyColor: Int
    var glip: Glip? = null
    var prepared = false
    var attached = false
    var playback: Playback? = null

    init {
        iconColor = ContextCompat.getColor(binding.root.context, R.color.icon_secondary)
        greyColor = ContextCompat.getColor(binding.root.context, R.color.theme_grey_1)
    }

    override fun onRendered(playback: Playback) {
        // Hiding the thumbnail once playback renders lets the video show in its place.
        binding.thumbnailView.hide()

        // An event is logged only when a glip is bound and it is not local. The current time is
        // passed, and the current user id fills all three user arguments.
        getCurrentUserId().let { userId ->
            glip?.let { glip ->
                if (!glip.isLocalGlip) VideoWatchLogger.logVideoEvent(
                    glip.id,
                    System.currentTimeMillis(),
                    "gallery_autoplay",
                    userId,
                    userId,
                    userId
                )
            }
        }
    }
}
