/*
 * Shows a stack of story preview images, one per message, with later items faded. Each image is
 * loaded from the first media entry's preview, and a tap on any item calls the same callback.
 */
package app.chat.groupmember

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import glip.gg.R
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.models.Message

/**
 * The item count and binding read this constructor list, not the list held by the ListAdapter.
 */
class StoryImageAdapter(
    val messages: List<Message>,
    val onStoryClick: () -> Unit
) :
    ListAdapter<Message, StoryImageAdapter.StoryImageViewHolder>(diffCallback) {

    companion object {
        /**
         * Items match by uid. Contents match by equals on the whole message.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Message>() {
            override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
                return oldItem.uid == newItem.uid
            }
        }
    }

    class StoryImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.root_story_image)
        /**
         * The alpha from the layout is captured once per holder, so each bind can reset a recycled
         * view before applying any fade.
         */
        val layoutAlpha: Float = imageView.alpha
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: StoryImageViewHolder, position: Int) {
        // Each message needs non-null media with at least one entry, or this line or the next
        // index throws.
        val imageList = messages[position].media!!
        loadImageWithOptions(
            imageList[0].preview,
            holder.imageView,
            R.drawable.rounded_rectangle_ggtv_logo,
            true
        )
        holder.imageView.alpha = holder.layoutAlpha
        // With 2 messages the second item gets 0.9. With 3 or more, the second gets 0.8, the third
        // 0.2 and later items keep the layout alpha.
        if (messages.size == 2 && position == 1) {
            holder.imageView.alpha = 0.9f
        }
        if (messages.size > 2) {
            if (position == 1) {
                holder.imageView.alpha = 0.8f
            }
            if (position == 2) {
                holder.imageView.alpha = 0.2f
            }
        }
        holder.itemView.setOnClickListener { onStoryClick() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_story_image, parent, false)
        return StoryImageViewHolder(view)
    }

}
