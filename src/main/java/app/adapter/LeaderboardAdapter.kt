/*
 * Shows leaderboard users through ListAdapter, so a new list is submitted and DiffUtil works out
 * which rows changed. Rows are inflated from item_leaderboard_user, and each required child is
 * looked up by id. Binding fills the avatar, name, rank and score, picks a coin icon from the
 * item's btxType, and sends a row tap to onUserClick.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.input.ChatInputState
import glip.gg.R
import leaderboard.LeaderboardUserItem
import tv.heyo.app.feature.chat.loadProfileImage
import tv.heyo.app.feature.leaderboard.TipLeaderboardViewModel.LeaderboardSection

/**
 * Items are held as Any, but the diff and bind code cast every one to LeaderboardUserItem, so the
 * submitted list must contain only that type.
 */
class LeaderboardAdapter(
    val onUserClick: (LeaderboardUserItem) -> Unit
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    diffCallback
) {
    companion object{
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<Any>(){
            override fun areContentsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean = (oldItem as LeaderboardUserItem) == (newItem as LeaderboardUserItem)

            // Two entries count as the same row when their hashCode values match; DiffUtil then
            // calls areContentsTheSame, which compares them with equals.
            override fun areItemsTheSame(
                oldItem: Any,
                newItem: Any
            ): Boolean = (oldItem as LeaderboardUserItem).hashCode() == (newItem as LeaderboardUserItem).hashCode()

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LeaderboardUserViewHolder
        val item = getItem(position) as LeaderboardUserItem

        with(holder.binding) {
            ivProfile.loadProfileImage(item.profilePic, 42)
            tvUsername.text = item.username
            // For example, rank 3 is shown as "#3".
            tvUserRank.text = "#${item.rank}"
            tvUserScore.text = item.glipScore.toString()
            root.setOnClickListener { onUserClick(item) }
            // An empty btxType clears the trailing icon. COMBINED and UNLOCKED each get their own
            // coin, and any other non-empty value gets the locked coin.
            if (item.btxType.isNotEmpty()) {
                when(item.btxType){
                    LeaderboardSection.COMBINED.value -> {
                        tvUserScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_btx_coin_small, 0)
                    }
                    LeaderboardSection.UNLOCKED.value -> {
                        tvUserScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_btx_coin_unlocked_small, 0)
                    }
                    else -> {
                        tvUserScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_btx_coin_locked_small, 0)
                    }
                }
            } else {
                // Clearing is needed because a recycled holder may still carry a coin drawable
                // from an earlier row.
                tvUserScore.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The row is inflated without attaching, since RecyclerView adds it to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_leaderboard_user, parent, false)
        // Remembers the view that is looked up, so a missing one can be reported by name
        var missingId = R.id.iv_profile
        val ivProfile = ViewBindings.findChildViewById<View>(view, R.id.iv_profile) as ImageView?
        if (ivProfile != null) {
            missingId = R.id.tv_user_rank
            val tvUserRank = ViewBindings.findChildViewById<View>(view, R.id.tv_user_rank) as TextView?
            if (tvUserRank != null) {
                missingId = R.id.tv_user_score
                val tvUserScore = ViewBindings.findChildViewById<View>(view, R.id.tv_user_score) as TextView?
                if (tvUserScore != null) {
                    missingId = R.id.tv_username
                    val tvUsername = ViewBindings.findChildViewById<View>(view, R.id.tv_username) as TextView?
                    if (tvUsername != null) {
                        // Reached only when all four children were found; the root must be a
                        // ConstraintLayout or the cast throws.
                        val binding = ChatInputState(view as ConstraintLayout, ivProfile, tvUserRank, tvUserScore, tvUsername)
                        return LeaderboardUserViewHolder(binding)
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message names the first
        // view that could not be found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
