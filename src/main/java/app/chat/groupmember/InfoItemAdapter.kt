/*
 * Shows a fixed list of InfoItem rows in a RecyclerView. onCreateViewHolder inflates
 * item_streak_info_item, and the holder finds its three views once. onBindViewHolder then fills
 * those views from the item at the row's position.
 */
package app.chat.groupmember

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.streak.InfoItem
import glip.gg.R

/** Rows of a streak challenge's info: icon, title and subtitle. */
class InfoItemAdapter(val items: List<InfoItem>) : RecyclerView.Adapter<InfoItemAdapter.InfoViewHolder>() {

    class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val title: TextView = view.findViewById(R.id.title)
        val subTitle: TextView = view.findViewById(R.id.sub_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder =
        InfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_streak_info_item, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.subTitle.text = item.subtitle
        // Calling into() on a recycled holder replaces that view's earlier Glide request with this
        // row's icon.
        Glide.with(holder.thumbnail).load(item.icon).into(holder.thumbnail)
    }
}
