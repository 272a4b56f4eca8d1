/*
 * Holds a leaderboard row binding and hands its root to RecyclerView as the item view.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.chat.input.ChatInputState

class LeaderboardUserViewHolder(val binding: ChatInputState) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
