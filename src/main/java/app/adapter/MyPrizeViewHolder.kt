/*
 * Keeps the binding of a MyPrizesAdapter row that is not an unclaimed lootbox, plus the adapter's
 * ActionListener.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.prizes.MyPrizeItemBinding

class MyPrizeViewHolder(
    val binding: MyPrizeItemBinding,
    val actionListener: MyPrizesAdapter.ActionListener
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
