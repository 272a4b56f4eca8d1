/*
 * Shows a fixed list of lootbox prizes, each with an image, a title and a rarity tag coloured by
 * rarity. The list is given at construction and never replaced. When prizes change, a new adapter
 * is made, as LootboxAdapter does on each bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.rewards.Rarity
import app.rtmp.CustomRtmpDialogBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy as l_2
import com.bumptech.glide.Glide
import glip.gg.R
import tv.heyo.app.data.model.lootbox.LootBoxPrize

class LootboxPrizeAdapter(
    val prizes: List<LootBoxPrize>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = prizes.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as PrizeViewHolder).binding
        val item = prizes[position]

        with(binding) {
            // The raw rarity string is used as the tag text, so a null rarity shows an empty tag.
            prizeTag.text = item.rarity
            prizeTitle.text = item.title

            prizeTag.setTextColor(root.context.run {
                getColor(
                    when(item.rarity ?: "") {
                        Rarity.COMMON.type -> R.color.text_subtitle
                        Rarity.RARE.type -> R.color.accent_main
                        Rarity.LEGENDARY.type-> R.color.playing_status_color
                        Rarity.EXODUS.type-> R.color.accent_secondary_end
                        Rarity.EPIC.type-> R.color.accent_orange
                        else -> R.color.text_subtitle
                    }
                )
            })

            // Uses the same disk caching and placeholder as the lootbox image.
            Glide.with(root.context)
                .load(item.imageUrl)
                .diskCacheStrategy(l_2.ALL)
                .placeholder(R.drawable.glip_placeholder_mini)
                .into(prizeImg)
        }
    }

    /**
     * There is only one view type, so viewType is not read.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lootbox_prize_item, parent, false)
        // Remembers the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.prize_img
        val prizeImg = ViewBindings.findChildViewById<View>(view, R.id.prize_img) as ImageView?
        if (prizeImg != null) {
            missingId = R.id.prize_tag
            val prizeTag = ViewBindings.findChildViewById<View>(view, R.id.prize_tag) as TextView?
            if (prizeTag != null) {
                missingId = R.id.prize_title
                val prizeTitle = ViewBindings.findChildViewById<View>(view, R.id.prize_title) as TextView?
                if (prizeTitle != null) {
                    // Reached only when all three children exist; the root must be a
                    // ConstraintLayout.
                    val binding = CustomRtmpDialogBinding(view as ConstraintLayout, prizeImg, prizeTag, prizeTitle)
                    return PrizeViewHolder(binding)
                }
            }
        }
        // Reports the first missing child by its full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * onBindViewHolder casts every holder to this type.
     */
    class PrizeViewHolder(val binding: CustomRtmpDialogBinding) : RecyclerView.ViewHolder(binding.root)
}
