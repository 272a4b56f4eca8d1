/*
 * Lists lootbox prizes in a RecyclerView, with an image, a title and a description in each row.
 * onCreateViewHolder inflates the prize row and looks up its three required child views in order.
 * If one is missing, it throws with the name of the first missing view. Otherwise it wraps them in
 * a ProfileItemBinding held by the view holder. onBindViewHolder then fills those views from the
 * prize at the given position.
 */
package app.lootbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.ProfileItemBinding
import glip.gg.R
import tv.heyo.app.data.model.lootbox.Lootbox
import tv.heyo.app.feature.chat.loadImageWithOptions

class PrizeAdapter(private val prizes: List<Lootbox>) :
    RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {

    class PrizeViewHolder(val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_lootbox_prize, null, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.iv_prize
        // Each later lookup runs only when the one before it found its view, so missingId always
        // names the view that failed.
        val ivPrize = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_prize) as ImageView?
        if (ivPrize != null) {
            missingId = R.id.tv_prize_subtitle
            val tvPrizeSubtitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_prize_subtitle) as TextView?
            if (tvPrizeSubtitle != null) {
                missingId = R.id.tv_prize_title
                val tvPrizeTitle = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_prize_title) as TextView?
                if (tvPrizeTitle != null) {
                    // The cast assumes the layout root is a ConstraintLayout; any other root type
                    // throws ClassCastException.
                    val root = view as ConstraintLayout
                    val binding = ProfileItemBinding(root, ivPrize, tvPrizeSubtitle, tvPrizeTitle, 5)
                    return PrizeViewHolder(binding)
                }
            }
        }
        // For example, if tv_prize_title is missing, the first two lookups succeed, missingId
        // holds tv_prize_title, and that name goes into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return prizes.size
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        // RecyclerView keeps position below getItemCount, which is prizes.size.
        val prize = prizes[position]
        holder.binding.apply {
            // A null image URL becomes an empty string for the loader.
            loadImageWithOptions(prize.imageUrl ?: "", ivPrize)
            tvPrizeTitle.text = prize.title
            // A null description is shown as empty text, so a recycled row never keeps the
            // previous prize's description.
            tvPrizeSubtitle.text = prize.description ?: ""
        }
    }
}
