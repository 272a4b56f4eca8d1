package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings
import android.view.View

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import app.ui.binding.AddMemberLayoutBinding
import app.callbacks4.CallbackDispatcher2
import app.chat.callbacks.GroupSaveCallback
import tv.heyo.app.feature.chat.models.User
import com.cyderen.base.data.models.UserProfile
import app.profile.ui.ProfileViewModel2 as FriendsViewModel
import glip.gg.R
import app.chat.callbacks.ChatUtils as GroupObserver
import app.chat.callbacks.UserSearchAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.models.Group

class AddMemberActivity: BaseActivity() {

    // Requests the next page of friends once the list is scrolled close to its end
    class LoadMoreScrollListener(private val activity: AddMemberActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls can trigger a load.
            if (dy>0) {
                if (!activity.loadRequested) {
                    val itemCount = activity.friendsAdapter.itemCount
                    val layoutManager = activity.binding.friendList.layoutManager!!
                    val lastVisibleItem =
                        (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // Loads when three or fewer items remain past lastVisibleItem. For example,
                    // with 20 items and lastVisibleItem at 17, 20 - 17 = 3, so the next page of 10
                    // is requested.
                    if ((itemCount - lastVisibleItem) <= 3) {
                       activity.viewModel.loadFriends(10)
                        // Blocks further requests on later scroll events until the friends
                        // observer resets the flag when a result arrives.
                        activity.loadRequested = true
                    }
                }
            }
        }
    }

    private val scrollListener by lazy {
        LoadMoreScrollListener(this)
    }

    internal lateinit var binding: AddMemberLayoutBinding
    internal var group: Group? = null



    internal var users = mutableListOf<UserProfile>()
    /**
     * The group id comes from the GroupInfoArgs under "args" (withArgs). The observer below dereferences it with
     * !!, so starting without that extra throws.
     */
    internal val groupArgs by lazy { intent.getFragmentArgs<GroupDetailActivity.GroupInfoArgs>() }
    internal val viewModel: FriendsViewModel by viewModel(parameters = { parametersOf(getCurrentUserId()) })
    internal lateinit var friendsAdapter: UserSearchAdapter
    internal var loadRequested = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.add_member_layout, null, false)
        // Bind the layout's views; the first missing one is reported by its resource name
        var missingId = R.id.appBar
        val appBar = ViewBindings.findChildViewById<View>(view, R.id.appBar) as LinearLayout?
        if (appBar != null) {
            missingId = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<View>(view, R.id.btn_back) as ImageButton?
            if (btnBack != null) {
                missingId = R.id.btn_search
                val btnSearch = ViewBindings.findChildViewById<View>(view, R.id.btn_search) as ImageButton?
                if (btnSearch != null) {
                    missingId = R.id.friendList
                    val friendList = ViewBindings.findChildViewById<View>(view, R.id.friendList) as RecyclerView?
                    if (friendList != null) {
                        missingId = R.id.next
                        val next = ViewBindings.findChildViewById<View>(view, R.id.next) as ImageView?
                        if (next != null) {
                            missingId = R.id.searchView
                            val searchView = ViewBindings.findChildViewById<View>(view, R.id.searchView) as SimpleSearchView?
                            if (searchView != null) {
                                binding = AddMemberLayoutBinding(view as ConstraintLayout, appBar, btnBack, btnSearch, friendList,
                                    next, searchView)
                                setContentView(binding.root)
                                showLoading(this,"")
                                binding.btnBack.setOnClickListener { onBackPressed() }
                                // A tap adds the user only after the group has been observed;
                                // otherwise nothing happens.
                                friendsAdapter = UserSearchAdapter { user ->
                                    User(user.userId, user.displayName).let { u ->
                                        group?.apply {
                                            addMember(u)
                                        }
                                    }
                                }
                                binding.friendList.adapter = friendsAdapter
                                GroupObserver.observeGroup(this, groupArgs.groupId!!) { group ->
                                    this.group = group
                                    // The friends are filtered against the group's members, so they load once it is here.
                                    viewModel.loadFriends(20)
                                }
                                // Each result is the whole friends list so far; members of the group are left out.
                                viewModel.friends.observe(this) { CallbackDispatcher2(this, 3)(it) }

                                binding.next.setOnClickListener { finish() }
                                binding.btnSearch.setOnClickListener {
                                    binding.searchView.showSearch()
                                }
                                binding.friendList.addOnScrollListener(scrollListener)
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a view lookup returned null; missingId then holds the first view that
        // failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Adds the user to the group: the uid list and the member map are written in one batch, then a
     * "user added" message is sent to the group.
     */
    internal fun Group.addMember(user: User) {
        val groupRef = getFirestore().collection("groups").document(id)
        groupRef.get().addOnSuccessListener(
            GroupSaveCallback(groupRef, hashMapOf(user.uid to user), { _: Any? -> }, this@AddMemberActivity, id)
        )
    }

    override fun onDestroy() {
        binding.friendList.removeOnScrollListener(scrollListener)
        super.onDestroy()
    }


}
