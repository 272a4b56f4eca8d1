package app.faq2

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ActionHandler
import app.feed.FeedUtils
import app.feed.callbacks.MultiActionClickListener
import caching.GlideOptions
import com.bumptech.glide.Glide
import com.google.android.gms.internal.firebase_auth_api.nb_2
import glip.gg.R
import tv.heyo.app.glip.models.GCEarnData

class EarnAdapter(
    onItemClick: ActionHandler
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onItemClick: (GCEarnData, Int) -> Unit = onItemClick

    /**
     * The list is replaced as a whole. Assigning it does not notify the adapter.
     */
    var items = listOf<GCEarnData>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as EarnViewHolder
        val faq = items[position]
        with(vh.binding) {
            (d as TextView).text = faq.title
            // The placeholder shows until the image loads. The disk cache policy comes from
            // GlideOptions.
            Glide.with(vh.binding.a().context)
                .load(faq.imageUrl)
                .diskCacheStrategy(GlideOptions.options)
                .placeholder(R.drawable.glip_placeholder_mini)
                .into(c as ImageView)

            // The listener is recreated on every bind so it holds the current item and holder.
            vh.itemView.setOnClickListener(
                MultiActionClickListener(1, this@EarnAdapter, faq, vh)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = FeedUtils.inflateView(parent, "parent", R.layout.gc_earn_item_layout, parent, false)
        // Lookups run bannerImg, then title. missingId names the first one that comes back null.
        var missingId = R.id.bannerImg
        val bannerImg = m_2.r(R.id.bannerImg, view) as ImageView?
        if (bannerImg != null) {
            missingId = R.id.title
            val title = m_2.r(R.id.title, view) as TextView?
            if (title != null) {
                return EarnViewHolder(nb_2(view as ConstraintLayout, bannerImg, title, 2))
            }
        }
        // Only reached if gc_earn_item_layout lacks bannerImg or title.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class EarnViewHolder(val binding: nb_2) : RecyclerView.ViewHolder(binding.a())
}
