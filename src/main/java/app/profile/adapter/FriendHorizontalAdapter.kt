/*
 * Shows a fixed list of user profiles, each with username and picture, and hands the tapped
 * profile to onItemClick. The profiles list is held as given and the adapter has no method to
 * replace it. With showRequestBadge set, each row's friend-request badge is shown or hidden per
 * profile.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendHorizontalListItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.UserProfile
import glip.gg.R

class FriendHorizontalAdapter(
    val profiles: List<UserProfile>,
    val onItemClick: (UserProfile) -> Unit,
    val showRequestBadge: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return profiles.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = FriendHorizontalListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return FriendHorizontalViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userProfile = profiles[position]
        val itemViewHolder = holder as FriendHorizontalViewHolder


        itemViewHolder.binding.run {
            name.text = userProfile.username

            // DiskCacheStrategy.ALL keeps both the downloaded image and its decoded result on
            // disk, so a row scrolled back into view can reload from cache.
            Glide.with(root.context)
                .load(userProfile.profilePictureUrl)
                .placeholder(R.drawable.glip_placeholder_mini)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImage)

            // When showRequestBadge is false the badge visibility is not written here, so it keeps
            // whatever the layout declares.
            if (showRequestBadge) {
                // Badge only for pending requests this user has received
                if (!userProfile.isFriend && userProfile.requestType == "received") {
                    friendRequest.visibility = View.VISIBLE
                } else {
                    friendRequest.visibility = View.GONE
                }
            }
        }

        // The lambda captures this row's profile, so a tap reports the profile bound last to this
        // view.
        itemViewHolder.itemView.setOnClickListener {
            onItemClick.invoke(
                userProfile
            )
        }
    }

    class FriendHorizontalViewHolder(val binding: FriendHorizontalListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
