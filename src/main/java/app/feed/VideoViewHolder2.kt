/*
 * Holds a row's card binding and uses its root layout as the item view.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardItemBinding

class VideoViewHolder2(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.mContainerLayout)
