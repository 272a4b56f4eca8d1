/*
 * Shows a chat group's members and lets the current user change their roles, permissions and
 * membership. onCreate reads the group id from the launch arguments and observes that group; each
 * non-null group it receives is stored in groupInfo and passed to setupView, which works out the
 * viewer's edit and removal rights, builds the adapter and fills the list through refreshMembers.
 * The adapter calls back through the listener methods, which mostly change groupInfo in memory,
 * write the changed map to the group's document in the groups collection, redraw the list and post
 * the group on event 15. groupInfo and memberAdapter must be set before any callback or
 * refreshMembers runs.
 */
package tv.heyo.app.feature.chat

import analytics.AnalyticsManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.MessageDatabase
import app.ui.binding.ActivityGroupDetailBinding
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import events.EventBus
import app.chat.groupmember.GroupMemberAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity
import app.callbacks7.showToast
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.show
import java.util.ArrayList
import java.util.HashMap

class GroupDetailActivity : BaseActivity(), GroupMemberAdapter.GroupMemberActionListener {
    /**
     * Read on first use in onCreate; the !! throws if the activity was started without an "args"
     * extra.
     */
    private val argsLazy = lazy { intent.getParcelableExtra<GroupInfoArgs>("args")!! }
    internal lateinit var binding: ActivityGroupDetailBinding
    internal lateinit var memberAdapter: GroupMemberAdapter
    /**
     * Set only in the observer callback; isAdmin, isMod and every listener method read it, so
     * using them before the first non-null group arrives throws.
     */
    internal lateinit var groupInfo: Group

    /** The current user's rights in this group, handed on to the followers screen. */
    val isAdmin: Boolean get() = ChatUtils.isGroupAdmin(groupInfo)
    /**
     * Like isAdmin, this is recomputed from groupInfo on every read rather than cached.
     */
    val isMod: Boolean get() = ChatUtils.isGroupModerator(groupInfo)
    /**
     * True when the group lets anyone change it, or when the viewer is a mod or admin; worked out
     * in setupView.
     */
    private var canEdit = false
    private var allMembersRemovable = false
    /**
     * True when the group lets anyone add or remove members, or when the viewer is a mod or admin;
     * refreshMembers uses it to mark plain members removable.
     */
    private var membersRemovable = false
    /**
     * Stays null until setupView runs; onUserClick passes it as it is.
     */
    internal var analyticsParams: HashMap<String, Any>? = null
    private val profileViewModel: BraleVexProfileViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarColor(glip.gg.R.color.background_secondary, window)
        binding = ActivityGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The spinner stays up until refreshMembers hides it, so it keeps spinning if no non-null
        // group arrives.
        binding.progressBar.show()
        // Throws if the arguments were built with a null groupId.
        val groupId = argsLazy.value.groupId!!
        // setupView runs again for every non-null group the observer delivers, rebuilding the
        // adapter each time; a null group is skipped, so the screen keeps what it last showed.
        ChatUtils.observeGroup(this, groupId) { group ->
            if (group != null) {
                groupInfo = group
                setupView(group)
            }
        }
    }

    /**
     * Parcelable is written by hand: writeToParcel writes only groupId, and createFromParcel reads
     * it back in the same order, so a null id round-trips as null.
     */
    data class GroupInfoArgs(val groupId: String? = null) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(groupId)
        }

        /**
         * Named CREATOR so Android's parcel machinery finds the static CREATOR field it needs to
         * rebuild the arguments.
         */
        companion object CREATOR : Parcelable.Creator<GroupInfoArgs> {
            override fun createFromParcel(parcel: Parcel): GroupInfoArgs {
                return GroupInfoArgs(parcel.readString())
            }

            override fun newArray(size: Int): Array<GroupInfoArgs?> {
                return arrayOfNulls(size)
            }
        }
    }

    private fun setupView(groupInfo: Group) {
        // Example: in a group where only mods may change settings, a plain member gets false here
        // and at the next line, while an admin gets false here but true on the next line.
        canEdit = groupInfo.onlyModsCanChangeGroup() == false || ChatUtils.isUserModerator(
            getCurrentUserId(),
            groupInfo
        )
        canEdit = canEdit || ChatUtils.isUserAdmin(getCurrentUserId(), groupInfo)
        // This is the group flag, and only for a mod or admin looking. When it holds, the check after
        // the role branch in refreshMembers marks every member removable, mods and admins included.
        allMembersRemovable = groupInfo.onlyModsCanAddOrRemove() && (isMod || isAdmin)
        membersRemovable = groupInfo.onlyModsCanAddOrRemove() == false || ChatUtils.isUserModerator(
            getCurrentUserId(),
            groupInfo
        )
        membersRemovable = membersRemovable || ChatUtils.isUserAdmin(getCurrentUserId(), groupInfo)
        // The last argument is true when the viewer may either edit or remove members.
        memberAdapter = GroupMemberAdapter(
            canEdit, membersRemovable, groupInfo, this, canEdit || membersRemovable
        )
        binding.apply {
            rvGroupMembers.adapter = memberAdapter
            tvGroupScreenTitle.text = groupInfo.title
            btBack.setOnClickListener {
                finish()
            }
        }
        analyticsParams = hashMapOf(
            "category" to "android_message",
            "label" to "group_details_screen"
        )
        // Must come after memberAdapter is assigned, because refreshMembers hands its list to the
        // adapter.
        refreshMembers()
    }

    /**
     * Under a mods-only glip group the default is no glip, so removing the override restricts the
     * member; otherwise an explicit false overrides the open default. The !! throws if the user is
     * not in members.
     */
    override fun restrictGlip(user: User) {
        val memberInfo = this.groupInfo.members[user.uid]!!
        if (this.groupInfo.onlyModsCanGlip()) {
            memberInfo.permissions.remove("canGlip")

        } else {
            memberInfo.permissions["canGlip"] = false
        }
        this.groupInfo.members[memberInfo.uid] = memberInfo
        // The update replaces the whole members field of the document with this local map.
        getFirestore().collection("groups").document(this.groupInfo.id)
            .update("members", this.groupInfo.members)
        refreshMembers()
        // Posts the updated group on event 15 for other screens.
        EventBus.post(15, groupInfo)
    }

    /**
     * This is the inverse of restrictGlip: an explicit true under a mods-only group, otherwise the
     * override is removed.
     */
    override fun allowGlip(user: User) {
        val memberInfo = groupInfo.members[user.uid]!!
        if (groupInfo.onlyModsCanGlip()) {
            memberInfo.permissions["canGlip"] = true
        } else {
            memberInfo.permissions.remove("canGlip")
        }
        groupInfo.members[memberInfo.uid] = memberInfo
        getFirestore().collection("groups").document(groupInfo.id)
            .update("members", groupInfo.members)
        refreshMembers()
        EventBus.post(15, groupInfo)
    }

    override fun makeMember(user: User) {

    }

    /**
     * Keeps at least one admin: with exactly one admin the request ends in the unable toast. The
     * member lookup runs before that check, so an id missing from members throws first, and event
     * 15 is posted whether or not anything changed.
     */
    override fun revokeAdmin(userId: String) {
        val uid = userId
        val user = groupInfo.members[uid]!!
        if (groupInfo.admins.containsKey(uid)) {
            if (groupInfo.admins.size > 1) {
                groupInfo.admins.remove(uid)
                getFirestore().collection("groups").document(groupInfo.id)
                    .update("admins", groupInfo.admins)
                showToast(
                    getString(
                        glip.gg.R.string.removed_from_admin, buildUserName(user, null)
                    ), 0
                )
                refreshMembers()
            } else {
                showToast(getString(glip.gg.R.string.unable_remove_admin), 0)
            }
        } else {
            showToast(getString(glip.gg.R.string.unable_remove_admin), 0)
        }
        EventBus.post(15, groupInfo)
    }

    /**
     * Unlike revokeAdmin there is no guard for the last mod; a non-mod gets only the unable toast.
     */
    override fun revokeMod(userId: String) {
        val uid = userId
        val user = groupInfo.members[uid]!!
        if (groupInfo.mods.containsKey(uid)) {
            groupInfo.mods.remove(uid)
            getFirestore().collection("groups").document(groupInfo.id)
                .update("mods", groupInfo.mods)
            showToast(
                getString(
                    glip.gg.R.string.removed_from_mod, buildUserName(user, null)
                ), 0
            )
            refreshMembers()
        } else {
            showToast(getString(glip.gg.R.string.unable_remove_mod), 0)
        }
        EventBus.post(15, groupInfo)
    }

    /**
     * Grants calling, mirroring allowGlip for the canCall key.
     */
    override fun allowCall(user: User) {
        val memberInfo = groupInfo.members[user.uid]!!
        if (groupInfo.onlyModsCanCall()) {
            memberInfo.permissions["canCall"] = true
        } else {
            memberInfo.permissions.remove("canCall")
        }
        groupInfo.members[memberInfo.uid] = memberInfo
        getFirestore().collection("groups").document(groupInfo.id)
            .update("members", groupInfo.members)
        refreshMembers()
        EventBus.post(15, groupInfo)
    }

    /**
     * Restricts calling, mirroring restrictGlip for the canCall key.
     */
    override fun restrictCall(user: User) {
        val memberInfo = groupInfo.members[user.uid]!!
        if (groupInfo.onlyModsCanCall()) {
            memberInfo.permissions.remove("canCall")
        } else {
            memberInfo.permissions["canCall"] = false
        }
        groupInfo.members[memberInfo.uid] = memberInfo
        getFirestore().collection("groups").document(groupInfo.id)
            .update("members", groupInfo.members)
        refreshMembers()
        EventBus.post(15, groupInfo)
    }

    /**
     * Asks for confirmation first; the member is kicked only from the positive button.
     */
    override fun removeUser(user: User) {
        val alertDialog = AlertDialogBuilder(this)
        alertDialog.message(
            text = getString(
                glip.gg.R.string.remove_user_dialog_title, buildUserName(user, null)
            )
        )
        alertDialog.positiveButton(glip.gg.R.string.remove) {
            kickUser(user)
            alertDialog.dismiss()
        }
        alertDialog.negativeButton(glip.gg.R.string.cancel) {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * The member leaves the local list and the list is redrawn only once the database call's
     * callback runs.
     */
    fun kickUser(user: User) {
        MessageDatabase.removeUserFromGroup(user.uid, groupInfo.id) {
            groupInfo.members.remove(user.uid)
            refreshMembers()
        }
    }

    /**
     * In a follow group a member can be sent back to the followers: they leave the member list but
     * keep following.
     */
    override fun revokeMember(user: User) {
        // asFollower = true takes the member out of the group while keeping them as a follower.
        MessageDatabase.removeUserFromGroup(user.uid, groupInfo.id, asFollower = true) {
            groupInfo.members.remove(user.uid)
            refreshMembers()
            EventBus.post(15, groupInfo)
        }
    }

    /**
     * An admin is first sent through revokeAdmin, which writes, redraws and posts on its own. If
     * they are the only admin that step refuses, and they end up in both maps; refreshMembers then
     * shows them as a mod, since its mod check comes first.
     */
    override fun makeMod(user: User) {
        if (user.isAdmin) revokeAdmin(user.uid)
        val memberInfo = groupInfo.members[user.uid]!!
        val currentUser = groupInfo.members[getCurrentUserId()]
        // Falls back to the account display name when the viewer is not in the member map.
        val currentUserName = currentUser?.name ?: getCurrentDisplayName()
        groupInfo.mods[memberInfo.uid] = memberInfo
        getFirestore().collection("groups").document(groupInfo.id)
            .update("mods", groupInfo.mods)
        showToast(
            getString(
                glip.gg.R.string.now_mod, buildUserName(memberInfo, null)
            ), 0
        )
        refreshMembers()
        // Announces the change in the group chat, naming the viewer and the new mod.
        MessageDatabase.sendMessage(
            getString(
                glip.gg.R.string.made_a_mod, currentUserName, buildUserName(memberInfo, null)
            ), groupInfo.id
        )
        EventBus.post(15, groupInfo)
    }

    /**
     * Mirrors makeMod: a mod is first removed from mods through revokeMod, which has no last-mod
     * guard, so the user always ends up only in admins.
     */
    override fun makeAdmin(user: User) {
        if (user.isMod) revokeMod(user.uid)
        val memberInfo = groupInfo.members[user.uid]!!
        val currentUser = groupInfo.members[getCurrentUserId()]
        val currentUserName = currentUser?.name ?: getCurrentDisplayName()
        groupInfo.admins[memberInfo.uid] = memberInfo
        getFirestore().collection("groups").document(groupInfo.id)
            .update("admins", groupInfo.admins)
        showToast(
            getString(
                glip.gg.R.string.now_admin, buildUserName(memberInfo, null)
            ), 0
        )
        refreshMembers()
        MessageDatabase.sendMessage(
            getString(
                glip.gg.R.string.made_admin, currentUserName, buildUserName(memberInfo, null)
            ), groupInfo.id
        )
        EventBus.post(15, groupInfo)
    }

    /**
     * The list holds the same member objects as groupInfo.members, so the flags reset and set here
     * change those shared objects.
     */
    fun refreshMembers() {
        binding.progressBar.hide()
        val members = ArrayList(groupInfo.members.values)
        for (member in members) {
            member.isMod = false
            member.isAdmin = false
            member.isRemovable = false
            val profile = ChatUtils.userProfiles[member.uid]
            // A cached profile's score wins; without one the member keeps the score it already
            // had.
            member.score = if (profile != null) profile.score else member.score
            // Mods are checked before admins, so a user in both maps shows only as a mod; mods and
            // admins are not removable unless allMembersRemovable applies below.
            when {
                ChatUtils.isUserModerator(member.uid, groupInfo) -> {
                    member.isMod = true
                    member.isRemovable = false
                }
                ChatUtils.isUserAdmin(member.uid, groupInfo) -> {
                    member.isAdmin = true
                    member.isRemovable = false
                }
                else -> {
                    if (membersRemovable) {
                        member.isRemovable = true
                    }
                }
            }
            if (allMembersRemovable) {
                member.isRemovable = true
            }
            // Status text is set only when this group has an entry for the member; otherwise the
            // earlier value stays.
            val userRef = ChatUtils.playingStatuses[groupInfo.id]?.get(member.uid)
            if (userRef != null) member.playingStatus = getPlayingStatusText(userRef, this)
        }
        memberAdapter.setItems(members)
    }

    /**
     * Logs the click with the screen's analytics params, then opens the profile tagged with this
     * screen as its source.
     */
    override fun onUserClick(userId: String) {
        AnalyticsManager.logEventWithCategory(
            "profile_picture_click",
            "android_message",
            analyticsParams
        )
        IntentLauncher.openProfile(
            this, ProfileActivity.ProfileArgs(
                userId, "group_details_screen"
            )
        )
    }
}
