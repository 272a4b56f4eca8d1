/*
 * Holds the inflated YoutubeItemBinding for one video row and uses its root as the item view.
 */
package app.youtube

import androidx.recyclerview.widget.RecyclerView
import app.dispatch4.YoutubeItemBinding

class YoutubeVideoViewHolder(val binding: YoutubeItemBinding) :
  RecyclerView.ViewHolder(binding.root) {

  companion object {
    const val viewType = 0
  }
}
