/*
 * Lists glips in a RecyclerView. Each row shows a Glide-loaded thumbnail with 16dp rounded
 * corners, the caption and, for positive durations, a mm:ss length label. Data enters only through
 * submitGlips, which swaps in a copy of the list and redraws every row. A row click hands the glip
 * and its bound position to onItemClick.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.hide
import app.media3.systemDpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyderen.base.data.models.Glip
import glip.gg.R
import glip.gg.databinding.GlipItemProfileBinding
import java.util.concurrent.TimeUnit

class GlipAdapter(
    size: Pair<Int, Int>,
    val onItemClick: (Glip, Int) -> Unit
) : RecyclerView.Adapter<GlipAdapter.GlipViewHolder>() {

    var glips = ArrayList<Glip>()

    class GlipViewHolder(val binding: GlipItemProfileBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: GlipViewHolder, position: Int) {

        val data = glips[position]

        holder.binding.apply {
            Glide.with(preview)
                .load(data.thumbnail)
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(CenterCrop(), RoundedCorners(systemDpToPx(16)))
                .into(preview)

            views.hide()
            comments.hide()
            // A null caption becomes an empty string, so a recycled row never keeps the previous
            // glip's text.
            caption.text = data.caption ?: ""

            // Duration is in milliseconds, and zero or negative hides the label. For 125000 ms
            // this gives 2 minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not folded
            // into hours, so 3725000 ms shows "62:05".
            if (data.duration > 0) {
                duration.visibility = View.VISIBLE
                // Shown as mm:ss
                duration.text = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(data.duration),
                    TimeUnit.MILLISECONDS.toSeconds(data.duration) -
                            TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(
                                    data.duration
                                )
                            )
                )
            } else duration.visibility = View.GONE
        }

        holder.itemView.setOnClickListener { onItemClick(data, position) }
    }

    override fun getItemCount() = glips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = GlipItemProfileBinding.inflate(inflater, parent, false)
        return GlipViewHolder(binding)
    }

    fun submitGlips(glips: List<Glip>) {
        // Copies the input so later changes to the caller's list cannot reach the adapter's data.
        this.glips = ArrayList(glips)
        notifyDataSetChanged()
    }

}
