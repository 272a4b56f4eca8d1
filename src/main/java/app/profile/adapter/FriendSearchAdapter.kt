/*
 * Shows user profiles found by a search, with display name and picture, and hands the tapped
 * profile to onItemClick. allProfiles is the full set, filteredProfiles the rows shown, and
 * FriendSearchFilter rebuilds filteredProfiles from allProfiles when getFilter().filter is called.
 * Nothing here notifies on edits to allProfiles, so those edits reach the screen only after a
 * filter run.
 */
package app.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.cyderen.base.data.models.UserProfile
import glip.gg.R

class FriendSearchAdapter(
    val onItemClick: (UserProfile) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var allProfiles: ArrayList<UserProfile> = arrayListOf()
    var filteredProfiles: MutableList<UserProfile> = arrayListOf()
    var query: String = ""
    private val filter = FriendSearchFilter(this)
    override fun getItemCount(): Int {
        return filteredProfiles.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ProfileItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        )

        return FriendSearchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val userProfile = filteredProfiles[position]
        val itemViewHolder = holder as FriendSearchViewHolder

        // The row shows displayName while the filter matches on username.
        itemViewHolder.binding.displayName.text = userProfile.displayName

        Glide.with(itemViewHolder.binding.root.context)
            .load(userProfile.profilePictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini)
            .into(itemViewHolder.binding.profileImage)

        // The tap reports the profile captured at this bind.
        itemViewHolder.itemView.setOnClickListener {
            onItemClick.invoke(userProfile)
        }
    }

    override fun getFilter(): Filter {
        return  filter
    }

    class FriendSearchViewHolder(val binding: ProfileItemBinding) : RecyclerView.ViewHolder(binding.root)
}
