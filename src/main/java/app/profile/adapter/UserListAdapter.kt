/*
 * Lists user profiles with avatar, username, presence text and a follow toggle, and supports
 * username search through UserFilter. submitList sets users, the rows shown, and allUsers, the set
 * the filter searches. UserFilter records the query, keeps users whose lowercased username starts
 * with the lowercased query, and publishes those matches into users. Follow and profile taps go to
 * the constructor callbacks, and presence text is refreshed asynchronously after each bind.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UserListItemBinding
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.setupAvatarBadge
import xyz.schwaab.avvylib.AvatarView

class UserListAdapter(
    val onFollowClick: (UserProfile, Int) -> Unit,
    val onProfileClick: (UserProfile) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var users: List<UserProfile> = ArrayList()
    /**
     * Filtering reads this list but never narrows it, so every filter run starts again from the
     * full list last submitted.
     */
    var allUsers: ArrayList<UserProfile> = arrayListOf()
    /**
     * Holds the last text passed to the filter; the adapter itself only stores it.
     */
    var query: String = ""

    /** Shows a new page of users: both the shown rows and the set the filter searches. */
    fun submitList(list: List<UserProfile>) {
        users = list
        // A separate copy, so replacing users with filter results leaves allUsers intact.
        allUsers = ArrayList(list)
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as UserViewHolder
        val item = users[position] ?: return
        holder.binding.run {
            name.text = item.username
            Glide.with(root.context)
                .load(item.profilePictureUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.glip_logo)
                .into(profileImage)

            // Presence text is set at once from getPresenceText, with never_online given as its
            // fallback string.
            userStatus.text = root.context.getPresenceText(item.userId, userStatus.context.getString(
                R.string.never_online
            ))

            profileImage.setupAvatarBadge(item.userId, false)

            // The callback may arrive after the holder has been reused for another user, so it
            // updates the text only if the row at the holder's current position still has the same
            // userId.
            UserOnlineStatusRepository.fetchOnlineStatus(item.userId, false) {
                if (users.getOrNull(holder.adapterPosition)?.userId == item.userId) {
                    holder.binding.userStatus.text = holder.binding.root.context.getPresenceText(
                        item.userId, holder.binding.userStatus.context.getString(R.string.never_online)
                    )
                }
                // Explicit Unit as the lambda's result.
                Unit
            }

            holder.itemView.setOnClickListener {
                onProfileClick.invoke(item)
            }

                // The selected state mirrors isFollowedByMe and is not flipped on tap; the
                // callback receives the item and its bind-time position.
                follow.isSelected = item.isFollowedByMe
                follow.setOnClickListener {
                    onFollowClick.invoke(item, position)
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_list_item, parent, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.follow
        // Each found view moves missingId forward, so e.g. a missing userStatus view puts
        // userStatus in the message.
        val follow: ImageView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.follow)
        if (follow != null) {
            missingId = R.id.name
            val name: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name)
            if (name != null) {
                missingId = R.id.profile_image
                val profileImage: AvatarView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.profile_image)
                if (profileImage != null) {
                    missingId = R.id.userStatus
                    val userStatus: TextView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.userStatus)
                    if (userStatus != null) {
                        val binding = UserListItemBinding(view as ConstraintLayout, follow, name, profileImage, userStatus)
                        return UserViewHolder(binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Created once with the adapter; getFilter returns this same instance every time.
     */
    private val filter: UserFilter = UserFilter(this)

    class UserViewHolder(val binding: UserListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
