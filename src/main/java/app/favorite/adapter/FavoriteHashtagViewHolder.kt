package app.favorite.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookmarkItemBaseBinding as ItemFavoriteHashtagBinding
/**
 * ViewHolder for FavoriteHashtagAdapter
 */
class FavoriteHashtagViewHolder(@JvmField val binding: ItemFavoriteHashtagBinding) :
    RecyclerView.ViewHolder(binding.root)
