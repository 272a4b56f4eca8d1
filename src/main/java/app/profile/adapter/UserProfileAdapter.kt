/*
 * Pages user profiles into a RecyclerView through PagedListAdapter, which compares items by userId
 * and contents by equality to work out changes. Loaded rows show the username, a disk-cached Glide
 * avatar, a badge and a presence text that is refreshed when an online-status fetch completes.
 * Unloaded placeholder rows are reset so recycled views do not keep a former user's data. A click
 * reports the bound profile to onProfileClick.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import glip.gg.databinding.ProfileItemBinding
import app.logging.AppLogger
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.setupAvatarBadge

class UserProfileAdapter(
    val onProfileClick: (UserProfile) -> Unit
) : PagedListAdapter<UserProfile, UserProfileAdapter.UserProfileViewHolder>(diffCallback) {

    class UserProfileViewHolder(val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: UserProfileViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * getItem gives null for a placeholder that is not loaded yet. Such a row is cleared of
         * text, image and listener on this bind.
         */
        if (item == null) {
            with(holder.binding) {
                username.text = ""
                presence.text = ""
                // Clearing the Glide request first stops a pending load from an earlier user from
                // finishing into this placeholder after the logo is set.
                Glide.with(root.context).clear(profileImage)
                profileImage.setImageResource(R.drawable.glip_logo)
            }
            holder.itemView.setOnClickListener(null)
        }
        item?.let { profile ->
            with(holder.binding) {
                username.text = profile.username

                Glide.with(root.context)
                    .load(profile.profilePictureUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.glip_logo)
                    .into(profileImage)

                presence.text =
                    getPresenceText(root.context, profile.userId, presence.context.getString(R.string.never_online))

                profileImage.setupAvatarBadge(profile.userId, false)

                // The fetch result arrives later, when the holder may already be rebound to
                // another row. The callback reads the holder's current position and updates
                // presence only if that slot still holds the same userId. NO_POSITION, as during
                // removal, skips the update.
                UserOnlineStatusRepository.fetchOnlineStatus(
                    profile.userId,
                    false
                ) {
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION && getItem(pos)?.userId == profile.userId) {
                        presence.text =
                            getPresenceText(root.context, profile.userId, presence.context.getString(R.string.never_online))
                    }
                    Unit
                }
            }

            holder.itemView.setOnClickListener { onProfileClick(profile) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserProfileViewHolder {
        val binding = ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserProfileViewHolder(binding)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<UserProfile>() {
            // Identity rests on userId alone, so a profile whose other fields change is rebound as
            // the same row rather than removed and inserted.
            override fun areItemsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
                AppLogger.log("Items are same ${oldItem.userId == newItem.userId}")
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(oldItem: UserProfile, newItem: UserProfile): Boolean {
                AppLogger.log("Contents are same ${oldItem == newItem}")
                return oldItem == newItem
            }
        }
    }
}
