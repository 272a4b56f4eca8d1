/*
 * Shows two lists: the user's groups from the local chat database and user search results from
 * InviteContactViewModel. onCreate binds both lists, starts the search-query observation,
 * subscribes to the user results and to all stored groups, then posts a runnable to the search
 * view. Tapping a group row opens its message list, and tapping a user opens their profile.
 * updateUserIds rebuilds excludedUserIds from the direct chats in groups and shows groups again;
 * it reads groups but does not fill it.
 */
package tv.heyo.app.feature.chat

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks7.ActionLambda
import app.chat.groupmember.GroupListAdapter2
import app.dispatch5.SwitchRunnable
import app.media3.RecyclerClickBinder
import app.profile.adapter.UserListAdapter
import app.profile.ui.InviteContactViewModel
import app.ui.binding.ActivityChatSearchBinding
import app.ui.observers.DispatchObserver
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

/**
 * Searches the user's chats by title, and other users by name through the global search. Users
 * who already share a direct chat with the user are left out of the global results.
 */
class ChatSearchActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChatSearchBinding

    /**
     * Resolved through Koin on the first .value read, which happens in onCreate.
     */
    val viewModel: Lazy<InviteContactViewModel> = koinViewModel()

    /** All the user's groups, as the local chat database holds them. */
    val groups = ArrayList<Group>()

    /**
     * Cleared and refilled on each updateUserIds; being a set, a user who shares several direct
     * chats is held once.
     */
    val excludedUserIds = HashSet<String>()

    /**
     * The first callback ignores both of its arguments; the row callback opens the tapped user's
     * profile, tagged with SOURCE.
     */
    val usersListAdapter = UserListAdapter({ _, _ -> }) { user ->
        IntentLauncher.openProfile(this, ProfileActivity.ProfileArgs(user.userId, SOURCE))
    }

    private val groupsAdapter = GroupListAdapter2(SOURCE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rvGroups.layoutManager = LinearLayoutManager(this)
        binding.rvGroups.adapter = groupsAdapter
        binding.rvGroups.addOnChildAttachStateChangeListener(
            RecyclerClickBinder(binding.rvGroups, object : RecyclerClickBinder.ItemClickListener {
                override fun onItemClick(position: Int, v: View) {
                    // The position indexes the list that submitGroups gave the adapter; groups!!
                    // throws if no list has been submitted yet.
                    val group = groupsAdapter.groups!![position]
                    IntentLauncher.openMessageList(this@ChatSearchActivity, MessageListActivity.ChatArgs(group, SOURCE))
                }
            })
        )
        binding.rvUserList.layoutManager = LinearLayoutManager(this)
        binding.rvUserList.adapter = usersListAdapter

        // Starts the query observation before subscribing to userResults, so results that follow
        // the query reach the observer below.
        viewModel.value.observeSearchQuery()
        viewModel.value.userResults.observe(this) { ActionLambda(this, 4).invoke(it) }
        ChatDatabase.getInstance().groupDao().observeAllGroups().observe(this, DispatchObserver(this, 1))
        // post defers the runnable until the search view's message queue runs it, after the
        // current layout pass.
        binding.searchView.post(SwitchRunnable(this, 13))
    }

    fun submitGroups(list: List<Group>) {
        // Copies the list, so later changes to the caller's list, such as groups, do not alter the
        // rows on screen.
        groupsAdapter.groups = ArrayList(list)
        groupsAdapter.notifyDataSetChanged()
    }

    /**
     * Collects the other members of the user's direct chats, and shows all groups again.
     */
    fun updateUserIds() {
        val userId = getCurrentUserId()
        excludedUserIds.clear()
        // Example: a direct chat with member_uids [me, u1] adds only u1. Group chats of any other
        // type add nothing.
        groups.filter { it.type == DIRECT_CHAT }.forEach { group ->
            excludedUserIds.addAll(group.member_uids.filter { it != userId })
        }
        submitGroups(groups)
    }

    companion object {
        private const val SOURCE = "chat_search"
        /**
         * The Group.type value that updateUserIds treats as a direct chat.
         */
        private const val DIRECT_CHAT = 2
    }
}
