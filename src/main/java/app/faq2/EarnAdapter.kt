/*
 * Shows GCEarnData entries as tappable rows with a title and a banner image loaded through Glide.
 * onCreateViewHolder inflates gc_earn_item_layout and wraps the banner image and the title in a
 * ViewGroupHolder whose other two view slots are null. onBindViewHolder fills those views and
 * attaches a MultiActionClickListener built from this adapter, the item and the holder.
 */
package app.faq2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ActionHandler
import app.feed.callbacks.MultiActionClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import app.ui.binding.ViewGroupHolder
import glip.gg.R
import tv.heyo.app.glip.models.GCEarnData

class EarnAdapter(
    onItemClick: ActionHandler
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the ActionHandler in a lambda, so the adapter exposes it as a plain function of item
     * and position.
     */
    val onItemClick: (GCEarnData, Int) -> Unit = { item, position -> onItemClick(item, position) }

    /**
     * Replacing this list does not notify the adapter by itself; the caller must call a notify
     * method before rows update.
     */
    var items = listOf<GCEarnData>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as EarnViewHolder
        val faq = items[position]
        with(vh.binding) {
            (leftView as TextView).text = faq.title
            // The placeholder shows until the image loads; every size is kept in the disk cache.
            Glide.with(vh.binding.container.context)
                .load(faq.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.glip_placeholder_mini)
                .into(topView as ImageView)

            vh.itemView.setOnClickListener(
                MultiActionClickListener(1, this@EarnAdapter, faq, vh)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gc_earn_item_layout, parent, false)
        // missingId tracks the lookup in progress, so the exception names the first absent view:
        // bannerImg is checked first, then title.
        var missingId = R.id.bannerImg
        val bannerImg = ViewBindings.findChildViewById<View>(view, R.id.bannerImg) as ImageView?
        if (bannerImg != null) {
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
            if (title != null) {
                // The layout root must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return EarnViewHolder(ViewGroupHolder(view as ConstraintLayout, bannerImg, title, null, null, 2))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class EarnViewHolder(val binding: ViewGroupHolder) : RecyclerView.ViewHolder(binding.container)
}
