/*
 * Displays achievement images in a RecyclerView and reports taps to the onItemClick callback given
 * at construction. Callers fill the public items list. Each bind loads one image through Glide and
 * attaches an ItemClickListener with kind 0, which casts back to this adapter and calls
 * onItemClick with the item and its bind-time position. Row views are inflated from
 * achievement_item_layout, and creation fails at once if a required child view is absent.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AchievementItemBinding
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.AchivementData
import glip.gg.R

class AchievementAdapter(val onItemClick: (AchivementData, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list read by getItemCount and onBindViewHolder; it starts empty and this adapter
     * never changes it itself.
     */
    val items = ArrayList<AchivementData>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns AchievementViewHolder, so this cast holds for every
        // row.
        holder as AchievementViewHolder
        val item = items[position]
        holder.binding.apply {
            // The same placeholder covers both loading and failed loads, and CenterCrop fills the
            // image bounds.
            Glide.with(gameImg)
                .load(item.image)
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .into(gameImg)
        }

        // Kind 0 selects the achievement branch of ItemClickListener; the position is captured
        // now, so it is the row's index at bind time.
        holder.itemView.setOnClickListener(ItemClickListener(this, item, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.achievement_item_layout, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.gameImg
        // Each successful lookup moves missingId to the next id, so the exception names the first
        // absent view; e.g. with gameImg present but percentage absent, the message names
        // percentage.
        val gameImg: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.gameImg)
        if (gameImg != null) {
            missingId = R.id.percentage
            val percentage: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.percentage)
            if (percentage != null) {
                missingId = R.id.title
                val title: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title)
                if (title != null) {
                    val binding = AchievementItemBinding(view as LinearLayout, gameImg)
                    return AchievementViewHolder(binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    class AchievementViewHolder(val binding: AchievementItemBinding) : RecyclerView.ViewHolder(binding.root)
}
