/*
 * Shows a paged list of notifications, binding each item's text, timestamp, avatar and optional
 * picture into a recycled row. The adapter creates view holders that carry the shared
 * CommentListener, then passes each item and its position to setData. setData first resets
 * listeners and visibility, then turns on only the parts the item supports. Click handling is
 * delegated to ActionClickListener, ViewClickHandler and MultiDispatcher, each given the holder
 * and item. NotificationDiffCallback tells paging which rows changed, matching items by id.
 */
package app.feed

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.relativeTimeFromIso
import app.media3.show
import app.ui.binding.ItemNotificationBinding
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.NotificationItem
import app.dispatch2.MultiDispatcher
import glip.gg.R
import androidx.paging.PagedListAdapter as FavoriteAdapter
import tv.heyo.app.feature.chat.loadImageWithOptions
import java.util.Locale
import java.util.regex.Pattern

class NotificationAdapter(private val notificationActionListener: CommentListener) : FavoriteAdapter<NotificationItem, NotificationAdapter.NotificationViewHolder>(DIFF_CALLBACK) {
    class NotificationViewHolder(val binding: ItemNotificationBinding, val actions: CommentListener): RecyclerView.ViewHolder(binding.root) {

        fun setData(item: NotificationItem?, position: Int) {
            //generate some bgcolor wrt to position
            val bgColor = if (position%2==0){
                // Even positions (0, 2, 4…) get the first color and odd positions the second,
                // giving alternating row shading.
                Color.parseColor("#11131e")
            }else{
                Color.parseColor("#0e0f18")

            }
            binding.root.setBackgroundColor(bgColor)
            // Paged lists can supply null placeholders for rows not yet loaded. Those rows only
            // receive the background color.
            if (item == null) {
                // nothing to bind without an item
            } else {
                // Rows are recycled, so listeners and visibility left over from an earlier item
                // are cleared before this item's state is applied.
                binding.root.setOnClickListener(null)
                binding.ivProfileImage.setOnClickListener(null)
                binding.tvNotificationText.setOnClickListener(null)
                binding.btnFollow.hide()

                binding.ivNotificationImage.hide()
                binding.ivNotificationBroadcastImage.hide()
                var notiText = item.text
                // The text is capped at 500 characters. A 620-character text shows its first 500,
                // and a 40-character text is shown whole.
                notiText = notiText.substring(0, Math.min(notiText.length, 500))

                binding.tvNotificationText.text = notiText

                Glide.with(binding.ivProfileImage).load(item.userPictureUri).circleCrop().into(binding.ivProfileImage)

                if (!item.pictureUri.isNullOrEmpty()) {
                    binding.ivNotificationImage.show()
                    item.pictureUri!!.loadImageWithOptions(
                        binding.ivNotificationImage,
                        R.drawable.glip_placeholder_mini,
                        error = R.drawable.glip_placeholder_mini
                    )
                }

                // Converts the item's ISO timestamp into relative-time text for display.
                binding.tvTimestamp.text = relativeTimeFromIso(item.timestamp)

                // The profile click and the mention styling both need a user, so items lacking
                // userId or username get neither.
                if (item.userId != null && item.username != null) {
                    binding.ivProfileImage.setOnClickListener(ActionClickListener(0, this, item))

                    // Pattern.quote makes characters in the username, such as '.', match
                    // literally. The leading ".*" lets a match include any text before the name.
                    binding.tvNotificationText.setMentionPattern(Pattern.compile(".*" + Pattern.quote(item.username)))
                    binding.tvNotificationText.setOnMentionClickListener {
                        MultiDispatcher(
                            1,
                            this,
                            item
                        ).onClick(binding.tvNotificationText, it)
                    }
                    binding.tvNotificationText.setMentionColor(Color.parseColor("#EEF1FF"))
                }

                // Only items tied to a video make the row and text clickable. Because of the
                // earlier reset, other rows stay inert.
                if (item.videoId != null) {
                    val listener = ViewClickHandler(0, this, item)
                    binding.root.setOnClickListener(listener)
                    binding.tvNotificationText.setOnClickListener(
                        ViewClickHandler(
                            0,
                            this,
                            item
                        )
                    )
                }

                // Types are compared in upper case, so "broadcast" and "Broadcast" both match.
                // FOLLOWING and unknown types keep the layout set above.
                when (item.type.uppercase(Locale.getDefault())) {
                    "FOLLOWING" -> {
                    }
                    "BROADCAST" -> {
                        // Broadcast items swap image views: the regular image is hidden even if it
                        // was just shown, and pictureUri is loaded into the broadcast view without
                        // crop or placeholder.
                        binding.ivNotificationImage.hide()
                        binding.ivNotificationBroadcastImage.show()

                        Glide.with(binding.ivNotificationBroadcastImage)
                            .load(item.pictureUri)
                            .into(binding.ivNotificationBroadcastImage)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val itemBody = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder receives the adapter's listener so the code 0 click can reach it through
        // holder.actions.
        return NotificationViewHolder(itemBody, notificationActionListener)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = getItem(position)
        holder.setData(item,position)
    }

    companion object {
        /**
         * One callback instance is shared by all adapters, which works because it holds no state.
         */
        val DIFF_CALLBACK = NotificationDiffCallback()
    }

    class NotificationDiffCallback : DiffUtil.ItemCallback<NotificationItem>() {
        override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
            // Identity is the id alone, so an item whose text changes but keeps its id is treated
            // as the same row and rebound rather than moved.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
            // Contents are compared with ==, that is NotificationItem's equals. Any difference it
            // detects triggers a rebind of that row.
            return oldItem == newItem
        }
    }
}
