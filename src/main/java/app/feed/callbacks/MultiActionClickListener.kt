/*
 * One click listener serves two screens: action picks the behaviour, and the untyped target, data
 * and extra are cast to match it. Action 0 expects a SocialFeedVideoHolder, a Playback and an
 * ImageView. It reports a new audio state, then redraws the volume icon. Any other action expects
 * an EarnAdapter, a GCEarnData and an EarnViewHolder, and passes the item along with its adapter
 * position. If the arguments don't match the action, the cast throws ClassCastException at click
 * time.
 */
package app.feed.callbacks

import android.view.View
import android.widget.ImageView
import app.faq2.EarnAdapter
import glip.gg.R
import kohii.v1.core.Playback
import tv.heyo.app.feature.socialfeed.SocialFeedVideoHolder
import tv.heyo.app.glip.models.GCEarnData

class MultiActionClickListener(
    val action: Int,
    val target: Any?,
    val data: Any?,
    val extra: Any?
) : View.OnClickListener {
    override fun onClick(it: View?) {
        when(action) {
             // Toggle feed audio
             0 -> {
                 val holder = target as SocialFeedVideoHolder
                 val playback = data as Playback
                 val imgView = extra as ImageView

                 // The listener gets the negation of playback.volumeInfo.mute, and the icon is chosen from
                 // playback.volumeInfo.mute as read afterwards.
                 holder.listener?.onAudioStateChanged(!playback.volumeInfo.mute)
                 imgView.setImageResource(if (playback.volumeInfo.mute) R.drawable.ic_feed_volume_disabled else R.drawable.ic_feed_volume_enabed)
             }
            // Earn list item tap
            else -> {
                 val adapter = target as EarnAdapter
                 val earnData = data as GCEarnData
                 val holder = extra as EarnAdapter.EarnViewHolder

                 // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no
                 // longer bound, and onItemClick receives that value unchanged.
                 adapter.onItemClick.invoke(earnData, holder.bindingAdapterPosition)
             }
        }
    }
}
