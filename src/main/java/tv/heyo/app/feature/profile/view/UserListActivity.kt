/*
 * Shows a followers or following list for one user, chosen by the parcelled args passed in the
 * intent under the "args" key. onCreate builds the view binding by hand, then sets the title and a
 * screen name that is passed along with each user click. The view model is created with the list
 * type and user id, and it feeds pages into the adapter through its list LiveData. ScrollListener
 * asks it for the next page near the end of the list. isLoadingMore is shared between the list
 * observer and the listener, so only one page request is outstanding until the next list arrives.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.UserListAdapter
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import app.ui.binding.UserListActivityBinding
import glip.gg.R
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.chat.showLoading
import app.profile.ui.UserListType
import app.profile.ui.UserListViewModel2

class UserListActivity : BaseActivity() {

    internal lateinit var binding: UserListActivityBinding
    /**
     * Read lazily on first use, which is when the view model is created or the title is chosen;
     * the non-null assertion throws if the intent has no "args" extra.
     */
    internal val args by lazy { intent.getParcelableExtra<UserListArgs>("args")!! }
    private val userListViewModel: UserListViewModel2 by viewModel {
        parametersOf(args.type, args.userId)
    }
    /**
     * Starts true so that scrolling requests no page before the first list is delivered; the list
     * observer clears it and ScrollListener sets it again after each request.
     */
    internal var isLoadingMore: Boolean = true
    internal lateinit var userListAdapter: UserListAdapter
    private val scrollListener by lazy { ScrollListener() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.user_list_activity, null, false)
        // Fails on the first required child view that the layout lacks
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.appBar) ?: missingView(R.id.appBar)
        val btnBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_back) ?: missingView(R.id.btn_back)
        val btnSearch = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_search) ?: missingView(R.id.btn_search)
        val searchView = ViewBindings.findChildViewById<SimpleSearchView>(view, R.id.searchView) ?: missingView(R.id.searchView)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) ?: missingView(R.id.title)
        val userList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.user_list) ?: missingView(R.id.user_list)
        // The inflated root must be a ConstraintLayout, otherwise this cast throws.
        val root = view as ConstraintLayout
        binding = UserListActivityBinding(root, btnBack, btnSearch, searchView, title, userList)
        setContentView(root)
        showLoading(this@UserListActivity, "")
        // Stays empty when the type matches neither case, and the title then keeps its layout
        // text.
        var screen = ""
        when (args.type) {
            UserListType.FOLLOWING.type -> {
                binding.title.text = getString(R.string.following)
                screen = "following_list"
            }
            UserListType.FOLLOWER.type -> {
                binding.title.text = getString(R.string.followers)
                screen = "followers_list"
            }
        }
        // Follow toggles and user clicks both go to the view model; the click also carries the
        // screen name chosen above.
        userListAdapter = UserListAdapter(
            { user, _ -> userListViewModel.toggleFollow(user) },
            { user -> userListViewModel.onUserClicked(this@UserListActivity, user, screen) },
        )
        binding.userList.adapter = userListAdapter
        // Each delivered list replaces the adapter contents and re-enables paging.
        userListViewModel.list.observe(this@UserListActivity) {
            userListAdapter.submitList(it)
            isLoadingMore = false
        }
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.userList.addOnScrollListener(scrollListener)
        binding.btnSearch.setOnClickListener {
            binding.searchView.showSearch()
        }
    }

    @Parcelize
    data class UserListArgs(val userId: String, val type: String): Parcelable

    internal inner class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls can trigger paging.
            if (dy > 0) {
                if (!isLoadingMore) {
                    val visibleThreshold = 4
                    val itemCount = userListAdapter.itemCount
                    val layoutManager = binding.userList.layoutManager!! as LinearLayoutManager
                    val lastVisible = layoutManager.findLastVisibleItemPosition()
                    // Counts items from the last visible position to the end; for example, 20
                    // items with position 16 last visible gives 4, which meets the threshold and
                    // loads the next page.
                    val lastItem = itemCount - lastVisible
                    if (lastItem <= visibleThreshold) {
                        userListViewModel.loadNextPage()
                        // Set right after the request so that later scroll events do not repeat it
                        // before the observer receives the new list.
                        isLoadingMore = true
                    }
                }
            }
        }
    }
}
