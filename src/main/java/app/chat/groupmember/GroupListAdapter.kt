/*
 * Binds group rows for a RecyclerView: avatar, story border, title, member count, description and
 * a follow button. Row taps and avatar taps go to listener objects that hold this adapter and the
 * bound position. At click time they read groups and call one of the three constructor callbacks.
 * refreshStoryGroups rebinds only the rows whose group ids it is given.
 */
package app.chat.groupmember

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.media3.systemDpToPx
import app.ui.binding.W2EHomeBinding
import com.google.firebase.storage.FirebaseStorage as CloudStorage
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import glip.gg.R
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getGroupDescription
import tv.heyo.app.feature.chat.getGroupImagePath
import tv.heyo.app.feature.chat.getGroupTitleText
import tv.heyo.app.feature.chat.getMemberCountText
import tv.heyo.app.feature.chat.isContextAlive
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.styleAvatarBorder

class GroupListAdapter(
    val onGroupClick: (Group) -> Unit,
    val onFollowClick: (Group) -> Unit,
    val onStoryClick: (String) -> Unit
) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    class GroupViewHolder(val binding: W2EHomeBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replacing this list does not notify the RecyclerView, so the caller must trigger a rebind.
     * Listeners index it by bound position.
     */
    var groups: List<Group> = ArrayList<Group>()

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.binding.apply {

            // An empty image field falls back to a path built from the group id.
            val image =
                if (groups[position].image.isEmpty()) getGroupImagePath(groups[position].id) else groups[position].image
            // The load is skipped when the avatar's context is no longer alive, so the view keeps
            // whatever image it already has.
            if (this@apply.avatar.context.isContextAlive) {
                // Message media and group image paths are resolved through cloud storage
                val request = if (image.startsWith("http", false)
                    || (!image.startsWith("messageMedia", false)
                        && !image.startsWith("groupImages", false))
                ) {
                    // Case-sensitive checks: a value starting with http, or one starting with
                    // neither messageMedia nor groupImages, is loaded as given. Only non-http
                    // values with those two prefixes become storage references.
                    Glide.with(this@apply.avatar.context).asBitmap()
                        .load(image)
                } else {
                    Glide.with(this@apply.avatar.context).asBitmap()
                        .load(CloudStorage.getInstance().getReference(image))
                }
                // The same mini placeholder shows while loading and on error.
                // DiskCacheStrategy.ALL caches both the source and the resized bitmap, decoded at
                // 56dp square.
                request
                    .placeholder(R.drawable.glip_placeholder_mini)
                    .error(R.drawable.glip_placeholder_mini)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(AvatarBitmapTarget(avatar, systemDpToPx(56), systemDpToPx(56)))
            }

            avatar.styleAvatarBorder(
                hasStory = groups[position].hasStory,
                viewedAllStory = groups[position].viewedAllStory
            )

            // The position is captured at bind time, so a click after an insert or removal without
            // a rebind can act on a different group.
            avatar.setOnClickListener(GroupAvatarClickListener(owner = this@GroupListAdapter, position = position, avatar = avatar))

            this.title.text = groups[position].getGroupTitleText()
            this.memberCount.text = getMemberCountText(root.context, groups[position])
            this.subtitle.text = getGroupDescription(root.context, groups[position])

            // Kind 0 makes a whole-row tap open the group.
            this.root.setOnClickListener(ItemClickListener(position, 0, this@GroupListAdapter))

            // The user counts as following only when the current user id is in member_uids.
            val isFollowing = groups[position].member_uids.contains(getCurrentUserId())
            val btn = this.secondBtn

            if (!isFollowing) {
                btn.text = root.context.getString(R.string.follow)
                btn.alpha = 1f
                btn.background = ContextCompat.getDrawable(root.context, R.drawable.follow_button_state_unfollow)
                btn.setOnClickListener(GroupFollowClickListener(owner = this@GroupListAdapter, position))
            } else {
                btn.text = root.context.getString(R.string.following)
                btn.alpha = 0.6f
                btn.background = ContextCompat.getDrawable(root.context, R.drawable.follow_button_state_follow)
                btn.setOnClickListener(FollowToggleClickListener(this@GroupListAdapter, position, 0))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(
            W2EHomeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Rebinds each row whose group id is in the list. For example, groups with ids a, b, c and a
     * list holding c notifies only index 2. Each contains check scans the whole list.
     */
    fun refreshStoryGroups(groupsWithStories: ArrayList<String>) {
        try {
            if (groups.isNotEmpty()) {
                groups.forEachIndexed { index, group ->
                    if (groupsWithStories.contains(group.id)) {
                        this.notifyItemChanged(index)
                    }
                }
            }
        } catch (ex: Exception) {

        }

    }
}
