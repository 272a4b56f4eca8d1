package search3

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchVideoItemBinding as nb_2

/**
 * The item view is binding.root; binding stays public for onBindViewHolder.
 */
class VideoViewHolder(val binding: nb_2) : RecyclerView.ViewHolder(binding.root)
