/*
 * RecyclerView row holder that keeps its DateItemBinding for binding later.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.DateItemBinding

class GalleryBindingHolder(val binding: DateItemBinding): RecyclerView.ViewHolder(binding.root)
