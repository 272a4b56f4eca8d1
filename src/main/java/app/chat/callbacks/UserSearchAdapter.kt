/*
 * Adapter that lists user profiles, each row showing a name, an avatar loaded with Glide, presence
 * text and a selection toggle. Rows bind from users, while the selector's state is read from
 * selectedUsers keyed by userId. A row tap calls onUserClick, and a selector tap goes to
 * ViewClickListener kind 1 with the holder, this adapter and the user. Filtering goes through
 * UserProfileFilter, which is given this adapter, while getItemCount and onBindViewHolder read
 * only users.
 */
package app.chat.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import app.databinding.AddMemberItemBinding
import app.media2.ViewClickListener
import tv.heyo.app.feature.chat.getPresenceText
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.getProfileImageUrl
import xyz.schwaab.avvylib.AvatarView

class UserSearchAdapter(
    val onUserClick: (UserProfile) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var users: List<UserProfile> = listOf()
    /**
     * Keyed by userId; binding marks a row's selector as selected when its user's id is a key
     * here.
     */
    val selectedUsers = HashMap<String, User>()
    var filteredUsers = ArrayList<Any?>()

    /**
     * Created once, so every getFilter call returns the same filter bound to this adapter.
     */
    val userFilter = UserProfileFilter(this)
    var query: String = ""

    override fun getItemCount(): Int {
        return users.size
    }

    override fun getFilter(): Filter {
        return userFilter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userViewHolder = holder as UserViewHolder
        // Position comes from getItemCount, which reads users, so it stays within this list.
        val user = users[position]
        val binding = userViewHolder.binding

        (binding.name as TextView).text = user.displayName

        val view: View = binding.root as LinearLayout
        // Disk caching covers all data, and the placeholder shows until the profile image loads.
        Glide.with(view.context)
            .load(getProfileImageUrl(user.userId))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.profile_circle_placeholder)
            .into(binding.profileImage as AvatarView)

        (binding.userStatus as TextView).apply {
            // Passes the never-online string along with the user id for getPresenceText to use.
            text = getPresenceText(
                view.context,
                user.userId,
                context.getString(R.string.never_online)
            )
            visibility = View.VISIBLE
        }

        val avatarView = binding.profileImage as AvatarView
        setupAvatarBadge(avatarView, user.userId, false)

        // Listeners are replaced on every bind so a recycled row reports its current user, not an
        // earlier one.
        userViewHolder.itemView.setOnClickListener {
            onUserClick(user)
        }

        (binding.selector as ImageView).apply {
            // Recomputed on every bind, so a recycled row does not keep the previous user's
            // selection state.
            isSelected = selectedUsers.containsKey(user.userId)
            setOnClickListener(ViewClickListener(1, userViewHolder, this@UserSearchAdapter, user))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.add_member_item_layout, parent, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.name
        // Each lookup that succeeds advances missingId to the next view, so the error names the
        // first view that is absent.
        val name = androidx.viewbinding.ViewBindings.findChildViewById<View>(v, R.id.name) as TextView?
        if (name != null) {
            missingId = R.id.profile_image
            val profileImage = androidx.viewbinding.ViewBindings.findChildViewById<View>(v, R.id.profile_image) as AvatarView?
            if (profileImage != null) {
                missingId = R.id.selector
                val selector = androidx.viewbinding.ViewBindings.findChildViewById<View>(v, R.id.selector) as ImageView?
                if (selector != null) {
                    missingId = R.id.userStatus
                    val userStatus = androidx.viewbinding.ViewBindings.findChildViewById<View>(v, R.id.userStatus) as TextView?
                    if (userStatus != null) {
                        return UserViewHolder(
                            AddMemberItemBinding(v as LinearLayout, name, profileImage, selector, userStatus, 2)
                        )
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Keeps the binding so onBindViewHolder can reach the child views without looking them up
     * again.
     */
    class UserViewHolder(
        val binding: AddMemberItemBinding
    ) : RecyclerView.ViewHolder(binding.root as LinearLayout)
}
