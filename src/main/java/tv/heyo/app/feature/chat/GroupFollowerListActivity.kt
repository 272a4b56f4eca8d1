/*
 * Shows the followers of one group and lets the current user manage them: make a follower a mod,
 * allow or block calls and glips, or remove them. onCreate looks up the views and builds the
 * binding, then observes the group. Each non-null group it receives builds a new adapter, with
 * management enabled only if the current user is an admin or moderator, and fetches the followers
 * from Firestore into members. The adapter's action callbacks change members in place, write
 * permission changes back to the follower's document, redraw the list through refreshMembers and
 * post event 15 with the group. group and memberAdapter are lateinit and set only inside the
 * observer, so every action and refreshMembers needs a group to have loaded first.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings
import android.view.View

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.callbacks.ChatUtils as GroupObserver
import app.chat.callbacks.MessageDatabase
import app.media3.showShortToast
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import events.EventBus
import app.chat.groupmember.GroupMemberAdapter
import app.ui.binding.ChatScreenBinding
import analytics.AnalyticsManager
import com.ferfalk.simplesearchview.SimpleSearchView
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

class GroupFollowerListActivity : BaseActivity(), GroupMemberAdapter.GroupMemberActionListener {

    /**
     * The launch arguments travel as a Parcel with fields in the order groupId, isAdmin, isMod,
     * and each Boolean is stored as 1 or 0.
     */
    data class GroupFollowerListArgs(
        val groupId: String,
        val isAdmin: Boolean,
        val isMod: Boolean
    ) : Parcelable {
        /**
         * Reads the fields in the same order that writeToParcel writes them. Any nonzero int
         * counts as true, and a null groupId fails on the !! assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(groupId)
            dest.writeInt(if (isAdmin) 1 else 0)
            dest.writeInt(if (isMod) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GroupFollowerListArgs> {
            override fun createFromParcel(parcel: Parcel): GroupFollowerListArgs {
                return GroupFollowerListArgs(parcel)
            }

            override fun newArray(size: Int): Array<GroupFollowerListArgs?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Lazy, so the intent is read on first use rather than when the activity is constructed.
     * getArgs returns the same cached value on every call.
     */
    val argsLazy = lazy { intent.getFragmentArgs<GroupFollowerListArgs>() }
    fun getArgs() = argsLazy.value

    override fun revokeMod(userId: String) {
    }

    override fun revokeAdmin(userId: String) {
    }

    private val viewModel by viewModel<BraleVexProfileViewModel>()
    internal lateinit var binding: ChatScreenBinding
    lateinit var memberAdapter: GroupMemberAdapter
    /**
     * The local copy of the follower list. A successful Firestore fetch replaces it, and the
     * action callbacks mutate it in place. It stays empty until the first fetch succeeds.
     */
    var members = ArrayList<User>()
    /**
     * Assigned only in the group observer. The permission handlers read group.id and post group,
     * so they must not run before the first group arrives.
     */
    lateinit var group: Group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_group_follower_list, null, false)

        // Look up every required child view; the first one missing aborts with its resource name
        var missingId = R.id.appBar
        val appBar = ViewBindings.findChildViewById<View>(view, R.id.appBar) as LinearLayout?
        if (appBar != null) {
            missingId = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<View>(view, R.id.btn_back) as ImageButton?
            if (btnBack != null) {
                missingId = R.id.btn_search
                val btnSearch = ViewBindings.findChildViewById<View>(view, R.id.btn_search) as ImageButton?
                if (btnSearch != null) {
                    missingId = R.id.btnShare
                    val btnShare = ViewBindings.findChildViewById<View>(view, R.id.btnShare) as LinearLayout?
                    if (btnShare != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.rvGroupMembers
                            val rvGroupMembers = ViewBindings.findChildViewById<View>(view, R.id.rvGroupMembers) as RecyclerView?
                            if (rvGroupMembers != null) {
                                missingId = R.id.searchView
                                val searchView = ViewBindings.findChildViewById<View>(view, R.id.searchView) as SimpleSearchView?
                                if (searchView != null) {
                                    missingId = R.id.toolbar_title
                                    val toolbarTitle = ViewBindings.findChildViewById<View>(view, R.id.toolbar_title) as AppCompatTextView?
                                    if (toolbarTitle != null) {
                                        missingId = R.id.tv_empty
                                        val tvEmpty = ViewBindings.findChildViewById<View>(view, R.id.tv_empty) as TextView?
                                        if (tvEmpty != null) {
                                            // The cast requires the root of
                                            // activity_group_follower_list to be a
                                            // ConstraintLayout.
                                            val root = view as ConstraintLayout
                                            binding = ChatScreenBinding(
                                                root, appBar, btnBack, btnSearch, btnShare, progressBar,
                                                rvGroupMembers, searchView, toolbarTitle, tvEmpty
                                            )
                                            setContentView(root)

                                            binding.attachButton.setOnClickListener {
                                                finish()
                                            }
                                            // A null group is ignored. Every non-null delivery
                                            // replaces group, rebuilds the adapter and fetches the
                                            // followers again.
                                            GroupObserver.observeGroup(this, getArgs().groupId) { observed ->
                                                val loadedGroup = observed ?: return@observeGroup
                                                group = loadedGroup
                                                // canManage is true when the current user is an
                                                // admin or a moderator of the loaded group. The same
                                                // flag is passed for all three adapter flags.
                                                val canManage = GroupObserver.isUserAdmin(getCurrentUserId(), loadedGroup) ||
                                                    GroupObserver.isUserModerator(getCurrentUserId(), loadedGroup)
                                                memberAdapter = GroupMemberAdapter(canManage, canManage, loadedGroup, this, canManage)
                                                binding.rvGroupMembers.adapter = memberAdapter
                                                binding.inputBarContainer.setOnClickListener(app.feed.ViewClickHandler(2, this, loadedGroup))
                                                // This is a one-time read of
                                                // groupFollowers/{groupId}/followers. On success it
                                                // replaces members with the documents mapped to User
                                                // and redraws the list. There is no failure
                                                // listener, so a failed read leaves the current list
                                                // in place.
                                                getFirestore().collection("groupFollowers").document(loadedGroup.id).collection("followers").get()
                                                    .addOnSuccessListener { members = ArrayList(it.toObjects(User::class.java)); refreshMembers() }
                                                // Runs before the fetch above completes, so the new
                                                // adapter first shows whatever members already
                                                // holds, which is empty on the first load.
                                                refreshMembers()
                                            }

                                            binding.sendButton.setOnClickListener {
                                                app.click2.ClickDispatcher(this, 4).onClick(it)
                                            }
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null. Each step sets missingId before its
        // lookup, so it names the first view that was missing.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onUserClick(userId: String) {
        AnalyticsManager.logEventWithCategory(
            "profile_picture_click", "android_message", mapOf(
                "source" to "group_followers_screen", "group_id" to getArgs().groupId
            )
        )
        // The profile is opened with the same source value that was just logged.
        IntentLauncher.openProfile(
            this, ProfileActivity.ProfileArgs(
                userId = userId,
                source = "group_followers_screen"
            )
        )
    }

    override fun makeMember(user: User) {

    }

    /**
     * The callback receives a status code. -1 shows an error toast and 1 shows the moderator-limit
     * toast. 0 sets role to "mod" on every local member with that uid and redraws the list. Any
     * other code does nothing.
     */
    override fun makeMod(user: User) {
        MessageDatabase.addGroupMod(
            uid = user.uid,
            groupId = getArgs().groupId, true
        ) {
            when (it) {
                -1 -> {
                    showShortToast(this, "Error adding Mod | Try again later")
                }
                0 -> {
                    for (mem in this.members) {
                        if (mem.uid == user.uid) mem.role = "mod"
                    }
                    refreshMembers()
                }
                1 -> {
                    showShortToast(this, "You have {n} or more moderators")
                }
            }
        }
    }

    override fun makeAdmin(user: User) {

    }

    override fun revokeMember(user: User) {

    }

    /**
     * first throws NoSuchElementException if the user is not in members. Removing the "canCall"
     * key changes the local member at once. The write's result is not observed, so the list is
     * redrawn and the event is posted whether or not the write succeeds.
     */
    override fun restrictCall(user: User) {
        this.members.first { it.uid == user.uid }
            .apply { this.permissions.remove("canCall") }
            .let {
                getFirestore().collection("groupFollowers").document(group.id).collection("followers")
                    .document(it.uid).update("permissions", it.permissions)
                refreshMembers()
                EventBus.post(15, group)
            }

    }

    override fun allowCall(user: User) {
        // Allowing sets the key to true, which is the opposite of the removal in restrictCall.
        this.members.first { it.uid == user.uid }
            .apply { this.permissions.set("canCall", true) }
            .let {
                // The whole local permissions map is written as the document's "permissions"
                // field. Other keys keep whatever values the local member holds.
                getFirestore().collection("groupFollowers").document(group.id).collection("followers")
                    .document(it.uid).update("permissions", it.permissions)
                refreshMembers()
                EventBus.post(15, group)
            }
    }

    /**
     * The dialog title includes the user's name. The removal starts only after the positive button
     * is pressed.
     */
    override fun removeUser(user: User) {
        val builder = AlertDialogBuilder(this)
        builder.title(text = getString(R.string.remove_user_dialog_title, user.buildUserName(null)))
        builder.positiveButton(R.string.remove) {
            // The follower leaves the group; once that is stored, they are dropped from the local
            // list.
            MessageDatabase.removeUserFromGroup(user.uid, getArgs().groupId, asFollower = true) {
                // This runs only in the completion callback, and it removes every local entry with
                // that uid.
                this.members.removeAll { mem -> mem.uid == user.uid }
                refreshMembers()
            }
            // The dialog closes as soon as the request is sent, without waiting for the removal to
            // finish.
            builder.dismiss()
        }
        builder.negativeButton(R.string.cancel) { builder.dismiss() }

        builder.show()
    }

    override fun restrictGlip(user: User) {
        // The same pattern as restrictCall, applied to "canGlip".
        this.members.first { it.uid == user.uid }
            .apply { this.permissions.remove("canGlip") }
            .let {
                // The same Firestore path and full-map write as restrictCall.
                getFirestore().collection("groupFollowers").document(group.id).collection("followers")
                    .document(it.uid).update("permissions", it.permissions)
                refreshMembers()
                EventBus.post(15, group)
            }
    }

    override fun allowGlip(user: User) {
        // The same pattern as allowCall, applied to "canGlip".
        this.members.first { it.uid == user.uid }
            .apply { this.permissions.set("canGlip", true) }
            .let {
                getFirestore().collection("groupFollowers").document(group.id).collection("followers")
                    .document(it.uid).update("permissions", it.permissions)
                refreshMembers()
                EventBus.post(15, group)
            }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    /**
     * Passes members itself, not a copy. It requires memberAdapter, which is set only after the
     * first group is observed.
     */
    fun refreshMembers() {
        memberAdapter.setItems(members)
    }

}
