/*
 * Displays NFT images in a RecyclerView, one Glide-loaded picture per item with a centre crop and
 * 12dp rounded corners. The nfts val holds one ArrayList for the adapter's lifetime, which callers
 * fill in place, so any change needs a matching notify call from them. Each bind attaches an
 * NftClickListener that carries the item and its bound position to onItemClick.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media3.systemDpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cyderen.base.data.models.NftData
import glip.gg.R
import glip.gg.databinding.NftItemLayoutBinding

class NftAdapter(
    val onItemClick: (NftData, Int) -> Unit
) : RecyclerView.Adapter<NftAdapter.NftViewHolder>() {

    class NftViewHolder(val binding: NftItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    /** The NFTs shown, filled in by callers. */
    val nfts = arrayListOf<NftData>()


    override fun onBindViewHolder(holder: NftViewHolder, position: Int) {

        val data = nfts[position]

        holder.binding.apply {
            // Glide.with(gameImg) ties the request to the view, and loading into a recycled view
            // replaces its earlier request, so an earlier row's pending load does not land on this
            // one.
            Glide.with(gameImg)
                .load(data.image)
                .placeholder(R.drawable.glip_placeholder_mini)
                .error(R.drawable.glip_placeholder_mini)
                .transform(CenterCrop(), RoundedCorners(systemDpToPx(12)))
                .into(gameImg)

        }
        holder.itemView.setOnClickListener(
            NftClickListener(
                this,
                data,
                position
            )
        )
    }

    override fun getItemCount() = nfts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NftViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = NftItemLayoutBinding.inflate(inflater, parent, false)
        return NftViewHolder(binding)
    }


}
