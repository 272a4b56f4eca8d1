/*
 * Holds a placeholder row's binding and uses its root as the item view.
 */
package app.payers

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlaceholderItemBinding

class PlaceholderHolder(val binding: PlaceholderItemBinding) : RecyclerView.ViewHolder(binding.root)
