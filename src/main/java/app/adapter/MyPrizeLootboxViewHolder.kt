/*
 * Keeps the unopened lootbox row binding for MyPrizesAdapter, along with the ActionListener that
 * the adapter passes to each holder.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.myprizes.MyPrizeLootboxItemBinding

class MyPrizeLootboxViewHolder(
    val binding: MyPrizeLootboxItemBinding,
    val actionListener: MyPrizesAdapter.ActionListener
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
