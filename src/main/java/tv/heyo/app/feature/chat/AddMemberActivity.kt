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
import com.google.android.gms.internal.firebase_auth_api.db_2
import com.cyderen.base.data.models.UserProfile
import friends.FriendsViewModel
import glip.gg.R
import members.GroupObserver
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
                    val layoutManager = (activity.binding.f as RecyclerView).layoutManager!!
                    val lastVisibleItem =
                        (layoutManager as LinearLayoutManager).Q0()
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

    internal lateinit var binding: db_2
    internal var group: Group? = null



    internal var users = mutableListOf<UserProfile>()
    /**
     * The group id comes from the "group_id" intent extra. The observer below dereferences it with
     * !!, so starting without that extra throws.
     */
    internal val groupArgs by lazy { GroupDetailActivity.GroupInfoArgs(intent.getStringExtra("group_id")) }
    internal val viewModel: FriendsViewModel by viewModel(parameters = { parametersOf() })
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
                                binding = db_2(view as ConstraintLayout, appBar, btnBack, btnSearch, friendList,
                                    next, searchView, 1)
                                setContentView(binding.a())
                                showLoading(this,"")
                                (binding.d as ImageButton).setOnClickListener { onBackPressed() }
                                // A tap adds the user only after the group has been observed and
                                // toUser() returns non-null; otherwise nothing happens.
                                friendsAdapter = UserSearchAdapter { user ->
                                    user.toUser()?.let { u ->
                                        group?.apply {
                                            addMember(u)
                                        }
                                    }
                                }
                                (binding.f as RecyclerView).adapter = friendsAdapter
                                GroupObserver.observeGroup(this, groupArgs.groupId!!) { group ->
                                    this.group = group
                                }
                                viewModel.friends.observe(this) { result ->
                                    loadRequested = false
                                    result.on({

                                    },{
                                        hideLoading()
                                        it.let {
                                            // Pages accumulate in users, and the whole list is
                                            // re-filtered each time. Friends already in the group
                                            // are hidden; while the group is still null, nothing
                                            // is filtered.
                                            users.addAll(it.second)
                                            friendsAdapter.setData(users.filterNot { u -> group?.members?.contains(u.uid) == true }, group)
                                            // Keeps chaining requests of 10 while the last page
                                            // had entries and the pair's first value is non-empty,
                                            // so an empty page ends the chain.
                                            if (it.second.isNotEmpty() && it.first.isNotEmpty()) {
                                                viewModel.loadFriends(10)
                                            }
                                        }
                                    },{

                                    })
                                }

                                (binding.g as ImageView).setOnClickListener { finish() }
                                (binding.e as ImageButton).setOnClickListener {
                                    (binding.h as SimpleSearchView).showSearch()
                                }
                                (binding.f as RecyclerView).addOnScrollListener(scrollListener)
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

    override fun onDestroy() {
        (binding.f as RecyclerView).removeOnScrollListener(scrollListener)
        super.onDestroy()
    }


}
