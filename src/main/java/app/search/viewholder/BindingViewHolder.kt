package app.search.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchVideoItemBinding as nb_2

/**
 * The root view comes from binding.root, and the holder only exposes the binding.
 */
class BindingViewHolder(val binding: nb_2)
    : RecyclerView.ViewHolder(binding.root)
