package app.favorite.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFavoriteHashtagBinding

/**
 * ViewHolder for FavoriteHashtagAdapter
 */
class FavoriteHashtagViewHolder(@JvmField val binding: ItemFavoriteHashtagBinding) :
    RecyclerView.ViewHolder(binding.root)
