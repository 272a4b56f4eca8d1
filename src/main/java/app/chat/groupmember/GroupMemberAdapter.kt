/*
 * Lists a group's members in a RecyclerView and lets the list be searched by display name.
 * setItems ranks the incoming list and stores it; onBindViewHolder draws each row from the current
 * members list; the filter rebuilds that list from allMembers. The permission flags, group and
 * listener given to the adapter are copied into every view holder, where MemberLongClickListener
 * reads them to build the moderation menu. Rows are recycled, so each bind resets visibility and
 * listeners itself instead of relying on the inflated defaults.
 */
package app.chat.groupmember

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ViewClickListener
import app.callbacks7.gone
import app.callbacks7.visible
import app.ui.binding.ItemGroupMemberBinding
import glip.gg.R
import java.util.Locale
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.buildUserName
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getProfileImageUrl
import tv.heyo.app.feature.chat.getUserDisplayName
import tv.heyo.app.feature.chat.loadImageWithOptions
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.setupAvatarBadge

/**
 * Rows get a long-press menu only when canEditMembers is true and at least one of canModerate or
 * canManageRoles is true; group and actionListener are only passed on to the view holders.
 */
class GroupMemberAdapter(
    private val canModerate: Boolean, private val canManageRoles: Boolean,
    private val group: Group, private val actionListener: GroupMemberActionListener,
    private val canEditMembers: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * members is what the list shows and may be a filtered subset, while allMembers keeps the full
     * ranked list that the filter searches; right after setItems both fields refer to the same
     * list object.
     */
    private var members: ArrayList<User> = arrayListOf()
    private var allMembers: ArrayList<User> = arrayListOf()

    override fun getItemCount(): Int {
        return members.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val memberHolder = holder as GroupMemberViewHolder
        memberHolder.run {
            // position indexes the possibly filtered members list, not allMembers.
            val member = members[position]
            val profileUrl = getProfileImageUrl(member.uid)
            loadImageWithOptions(profileUrl, profileImage)
            tvUserName.text = member.buildUserName(null)
            // A non-empty playing status takes the place of the online status; with no playing
            // status only the playing-status view is hidden.
            if (member.playingStatus.isNullOrEmpty().not()) {
                tvUserPlayingStatus.isVisible = true
                tvUserPlayingStatus.isSelected = true
                tvUserPlayingStatus.text = "\u2022 ${member.playingStatus}"
                tvUserOnlineStatus.isVisible = false
            } else {
                tvUserPlayingStatus.isVisible = false
            }
            root.setOnClickListener(ViewClickListener(1, memberHolder, member))
            profileImage.setupAvatarBadge(member.uid, false)
            score.text = member.score.toString()

            // Both icons are hidden first so a recycled row never keeps the previous member's glip
            // state; the call icon stays hidden in this adapter.
            call.gone()
            glip.gone()
            // -1: glip permission not set, 1: glip allowed
            if (member.canGlip() != -1) {
                glip.visible()
                glip.isSelected = member.canGlip() == 1
            }
            // isMod is tested first, so a member flagged as both mod and admin is labelled mod.
            if (member.isMod) {
                tvIsAdmin.visible()
                tvIsAdmin.text = tvIsAdmin.context.getString(R.string.mod)
            } else if (member.isAdmin) {
                tvIsAdmin.visible()
                tvIsAdmin.text = tvIsAdmin.context.getString(R.string.admin)
            } else {
                tvIsAdmin.gone()
            }
            // The member's own row never gets the moderation menu, and clearing the listener
            // otherwise stops a recycled row from keeping a previous member's menu.
            if (canEditMembers && (canModerate || canManageRoles) && getCurrentUserId() != member.uid) {
                root.setOnLongClickListener(MemberLongClickListener(this, member, 0))
            } else {
                root.setOnLongClickListener(null)
            }
        }; return
    }

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupMemberViewHolder(
            ItemGroupMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            canModerate, canManageRoles, group, actionListener, canEditMembers
        )
    }

    /**
     * Ranks the list by successive stable sorts, so the last sort decides first and each earlier
     * one only breaks ties: admins, then mods, then members with a non-empty playingStatus, then
     * score from high to low, then online before offline, then display name A to Z ignoring case.
     * For example, two plain members with no playing status and scores 10 and 5 end with the 10
     * first even when only the 5 is online. The caller's list is sorted in place and kept, not
     * copied.
     */
    fun setItems(items: ArrayList<User>) {
        if (items.size > 1) {
            items.sortWith { o1, o2 ->
                val member1 = o1.getUserDisplayName().lowercase()
                val member2 = o2.getUserDisplayName().lowercase()
                compareValues(member1, member2)
            }
        }

        if (items.size > 1) {
            items.sortWith { o1, o2 ->
                val length1 = !(UserOnlineStatusRepository.cachedStatuses[o1.uid]?.isOnline == true)
                val length2 = !(UserOnlineStatusRepository.cachedStatuses[o2.uid]?.isOnline == true)
                compareValues(length1, length2)
            }
        }

        if (items.size > 1) {
            // Comparing o2 before o1 reverses the order, putting higher scores first.
            items.sortWith { o1, o2 ->
                compareValues(o2.score, o1.score)
            }
        }

        if (items.size > 1) {
            items.sortWith { o1, o2 ->
                val length1 = o1.playingStatus.isEmpty()
                val length2 = o2.playingStatus.isEmpty()
                compareValues(length1, length2)
            }
        }

        if (items.size > 1) {
            items.sortWith { o1, o2 ->
                val hasRole1 = !o1.isMod
                val hasRole2 = !o2.isMod
                compareValues(hasRole1, hasRole2)
            }
        }

        if (items.size > 1) {
            items.sortWith { o1, o2 ->
                val hasRole1 = !o1.isAdmin
                val hasRole2 = !o2.isAdmin
                compareValues(hasRole1, hasRole2)
            }
        }

        // Assigning both fields drops any active filter, so the full list is shown again until the
        // next query.
        this.members = items
        this.allMembers = items

        notifyDataSetChanged()
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only publishResults touches members and notifies the adapter.
     */
    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterResults = FilterResults()
            val filteredMembers = ArrayList<User>()
            val constraintStr = constraint.toString()
            // The query and each name are both lowercased with Locale.US, which makes the match
            // case-insensitive without locale-specific rules; matches keep the ranked order of
            // allMembers.
            val constraintFilter = constraintStr.lowercase(Locale.US)
            for (index in allMembers.indices) {
                val member = allMembers[index]
                val name = member.getUserDisplayName().lowercase(Locale.US)
                if (name.contains(constraintFilter, false)) {
                    filteredMembers.add(member)
                }
            }
            filterResults.count = filteredMembers.size
            filterResults.values = filteredMembers
            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Only members is replaced; allMembers is left as it was, so a later, wider query can
            // bring members back.
            members = results.values as ArrayList<User>
            notifyDataSetChanged()
        }
    }

    /**
     * Carries the adapter's flags, group and listener, so the long-press handler, which receives
     * only the holder and a payload, can decide which menu entries to show. The view properties
     * forward straight to the binding.
     */
    class GroupMemberViewHolder(
        val binding: ItemGroupMemberBinding, val canModerate: Boolean,
        val canManageRoles: Boolean, val group: Group, val groupMemberActionListener: GroupMemberActionListener,
        val canEditMembers: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {

        val profileImage
            get() = binding.profileImage
        val root
            get() = binding.root
        val tvUserName
            get() = binding.tvUserName
        val tvUserPlayingStatus
            get() = binding.tvUserPlayingStatus
        val tvUserOnlineStatus
            get() = binding.tvUserOnlineStatus
        val score
            get() = binding.score
        val call
            get() = binding.call
        val glip
            get() = binding.glip
        val tvIsAdmin
            get() = binding.tvIsAdmin
        val listener
            get() = groupMemberActionListener

        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }
    }

    /**
     * The member row's actions: onUserClick from a tap on the row, the rest from the entries of
     * menu_admin_user_actions.
     */
    interface GroupMemberActionListener {
        fun onUserClick(uid: String)
        fun removeUser(member: User)
        fun revokeAdmin(uid: String)
        fun makeAdmin(member: User)
        fun revokeMod(uid: String)
        fun makeMod(member: User)
        fun makeMember(member: User)
        fun revokeMember(member: User)
        fun restrictGlip(member: User)
        fun allowGlip(member: User)
        fun restrictCall(member: User)
        fun allowCall(member: User)
    }
}
