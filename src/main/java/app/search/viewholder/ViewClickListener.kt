package app.search.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kohii.v1.core.Scope as PlaybackBucket
import com.cyderen.base.data.models.User
import glip.gg.R
import kohii.v1.core.Playback as k_2
import kohii.v1.media.VolumeInfo
import tv.heyo.app.feature.socialfeed.PostDetailActivity

/**
 * One listener serves two kinds. Payload, owner and view are cast per kind, so a mismatched
 * combination throws ClassCastException.
 */
class ViewClickListener(val payload: Any,
                        val owner: Any,
                        val view: View,
                        val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // kind 0: follow button of a user row, otherwise: mute toggle of a post's playback
        when (kind) {
            0 -> {
                val action = payload as User
                val holder = owner as UserViewHolder
                val button = view as TextView

                // The flag flips before the button text is updated and before the callback runs,
                // so both see the new follow state.
                action.isFollowed = !action.isFollowed
                holder.updateFollowButton(button, action)
                holder.onSecondaryItemSelected(action)
            }
            else -> {
                val holder = payload as PostDetailActivity
                val item = owner as k_2
                val muteIcon = view as ImageView

                // The requested state is the inverse of the playback's mute flag, giving volume 0
                // when muting and 1 otherwise. The icon reads the flag again after the call.
                val nextMutedState = !item.volumeInfo.mute
                holder.kohii.applyVolumeInfo(
                    VolumeInfo(nextMutedState, if (nextMutedState) 0f else 1f),
                        holder.binding.detailsContainer, PlaybackBucket.BUCKET)
                muteIcon.setImageResource(if (item.volumeInfo.mute)
                    R.drawable.ic_feed_volume_disabled
                else R.drawable.ic_feed_volume_enabed)
            }
        }
    }
}
