/*
 * Wraps a ProfileItemBinding as a RecyclerView row holder and exposes view type constant 0.
 */
package app.ui.holder

import androidx.recyclerview.widget.RecyclerView

import app.profile.ProfileItemBinding

class RowViewHolder(val binding: ProfileItemBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
