/*
 * Shows NFTItemModel cards in a RecyclerView through ListAdapter. Each submitted list is diffed
 * with DIFF, and each card is inflated from UserSmallItemBinding. On bind, NftItemViewHolder gets
 * the item, the listener and a gradient name chosen by position. Implementers of the listener
 * interface must supply only openItem and buyItem, because its other click methods default to
 * those two.
 */
package app.nft2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.UserSmallItemBinding
import tv.heyo.app.feature.nft.model.NFTItemModel

/**
 * The NFT items of a game, one card each; taps go to the listener. Cards take their background
 * gradient in turn from the presets that have their colours inline in NftItemViewHolder.
 */
class NftAdapter(private val listener: NftInteractionListener) :
    ListAdapter<NFTItemModel, NftItemViewHolder>(DIFF) {

    interface NftInteractionListener {
        fun openItem(model: NFTItemModel)
        fun buyItem(model: NFTItemModel)

        /**
         * Item clicks, show-more clicks and onNftClick all fall back to openItem. The buy click
         * falls back to buyItem. An implementer overrides one of these only to change that path.
         */
        fun onNftItemClickListener(view: View, model: NFTItemModel) = openItem(model)
        fun onNftBuyClickListener(model: NFTItemModel) = buyItem(model)
        fun onShowMoreClickListener(view: View, model: NFTItemModel) = openItem(model)
        fun onNftClick(model: NFTItemModel) = openItem(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NftItemViewHolder =
        NftItemViewHolder(UserSmallItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: NftItemViewHolder, position: Int) {
        // Gradients repeat every 25 positions. For example, position 27 takes 27 % 25 = 2, which
        // is "Happy Fisher". The gradient follows the position, not the item, so a card can change
        // gradient when items above it are inserted or removed.
        holder.bind(getItem(position), listener, GRADIENTS[position % GRADIENTS.size])
    }

    companion object {
        private val GRADIENTS = listOf(
            "Shady Water", "Faraway River", "Happy Fisher", "Soft Lipstick", "Sunny Morning",
            "Burning Spring", "Fly High", "Wild Apple", "Cochiti Lake", "True Sunset", "River City",
            "Sugar Lollipop", "Young Grass", "Teen Party", "Royal Garden", "Cold Evening",
            "Spiky Naga", "Space Shift", "Grown Early", "Night Party", "Mole Hall",
            "Cloudy Knoxville", "Supreme Sky", "Smiling Rain", "Smart Indigo"
        )

        private val DIFF = object : DiffUtil.ItemCallback<NFTItemModel>() {
            // Two entries are the same item only when both externalUrl and name match. A change to
            // either one is treated as a removal plus an insertion rather than an update.
            override fun areItemsTheSame(oldItem: NFTItemModel, newItem: NFTItemModel) =
                oldItem.externalUrl == newItem.externalUrl && oldItem.name == newItem.name

            // Uses NFTItemModel's equals to decide whether a matching card needs rebinding.
            override fun areContentsTheSame(oldItem: NFTItemModel, newItem: NFTItemModel) = oldItem == newItem
        }
    }
}
