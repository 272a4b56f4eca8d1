/*
 * Holds a review row's binding and passes its root view to RecyclerView.
 */
package app.symero.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ReviewItemBinding

class ReviewViewHolder(val binding: ReviewItemBinding) : RecyclerView.ViewHolder(binding.root)
