package app.nft2

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemNftGameItemViewBinding

/**
 * Row holder of NftGameListAdapter; the adapter binds the game and its listeners on each bind.
 */
class NftGameViewHolder(val binding: ItemNftGameItemViewBinding) :
    RecyclerView.ViewHolder(binding.root)
