/*
 * Packs two unrelated callbacks into one function object, and kind picks which one runs. Kind 0
 * refreshes a message's comment count on an input bar. Any other kind records a liked video id and
 * redraws its feed row. Parcel and target are cast in each branch, so they must match the kind.
 */
package app.ui.callbacks

import android.os.Parcelable
import app.media4.StringSets
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.ui.base.VideoListFragment

class ActionCallback(
    private val parcel: Parcelable?,
    private val target: Any?,
    private val position: Int,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val msg = parcel as Message
            val messageInputBar = target as MessageInputBar
            messageInputBar.updateCommentCount(msg, position)
        }
        else -> {
            val remote = parcel as VideoPlayerViewItem
            val fragment = target as VideoListFragment
            val isLiked = value as Boolean
            // Only a true value stores the id and refreshes the row at position; false changes
            // nothing, and a non-Boolean value throws on the cast above.
            if (isLiked) {
                StringSets.stringSetA.add(remote.videoProperties.id)
                val myAdapter = fragment.feedAdapter
                val index = position
                myAdapter.notifyItemChanged(index)
            }
            Unit
        }
    }
}
