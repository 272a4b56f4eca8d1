/*
 * Keeps a row's binding so the adapter sets views directly.
 */
package favorite

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HashtagBaseBinding

class FavoriteViewHolder(
    val binding: HashtagBaseBinding
) : RecyclerView.ViewHolder(binding.root)
