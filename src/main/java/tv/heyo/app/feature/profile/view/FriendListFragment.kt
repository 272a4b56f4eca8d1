/*
 * Shows a profile's friends and, when the showRequests argument is set, its incoming friend
 * requests, in two RecyclerViews inside a nested scroll view with a search bar. onCreateView
 * builds a SearchBarBinding by hand, looking up each required child view in turn. onViewCreated
 * then sets the title, attaches both adapters and observes the activity-scoped ProfileViewModel2's
 * profile, friends and users LiveData through dispatcher objects. When one request is answered,
 * removeFriendRequest keeps several things in step: the adapters' filtered and full request lists,
 * the view model's user and friend lists, and the profile's received-request count. The binding
 * exists only between onCreateView and onDestroyView, and the adapters only after onViewCreated,
 * so the calls here must fall in that window.
 */
package tv.heyo.app.feature.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.prefs.UserPrefs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import androidx.recyclerview.widget.RecyclerView
import com.ferfalk.simplesearchview.SimpleSearchView
import glip.gg.R
import app.profile.adapter.FriendRequestAdapter
import app.profile.adapter.FriendSearchAdapter
import app.profile.ui.ProfileViewModel2
import app.profile.ui.FriendSearchListener
import app.profile.ui.FriendListScrollListener as ScrollChangeListener
import app.callbacks.CallbackDispatcher
import app.callbacks5.ActionDispatcher
import app.callbacks5.DispatchFunction
import app.callbacks5.DispatchingCallback
import app.chat.callbacks.LiveDataObserverDispatcher
import app.selvedex.clips.MultiActionCallback
import app.callbacks4.CallbackDispatcher as UsersCallbackDispatcher
import tv.heyo.app.feature.chat.showFragmentLoading
import app.ui.binding.SearchBarBinding

class FriendListFragment : Fragment() {
    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the current
     * user's id is passed as its parameter when it is first created.
     */
    val viewModel: ProfileViewModel2 by activityViewModel { parametersOf(UserPrefs.getUserId()) }
    /**
     * Set in onCreateView and cleared in onDestroyView; each binding!! in this class throws if it
     * runs outside that span.
     */
    var binding: SearchBarBinding? = null
    internal val pageSize = 20
    lateinit var friendListAdapter: FriendSearchAdapter
    lateinit var friendRequestListAdapter: FriendRequestAdapter

    /**
     * True while the fragment is in request mode; it picks the title and decides, in
     * removeFriendRequest, whether an accepted friend is also shown in the friend list.
     */
    var showRequests = false
    var hasLoaded = false
    companion object{
        /**
         * Index at which newly accepted friends are inserted, which puts them at the top of every
         * list they join.
         */
        const val initialPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.friends_fragment, container, false)
        // id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.appBar
        // Each lookup runs only if the previous view was found, and missingId is advanced before
        // each one, so a failure still names the view that was absent; e.g. if btn_search is
        // missing, missingId is btn_search when the chain falls through.
        if ((ViewBindings.findChildViewById<android.view.View>(view, R.id.appBar) as LinearLayout?) != null) {
            missingId = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_back) as ImageButton?
            if (btnBack != null) {
                missingId = R.id.btn_search
                val btnSearch = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_search) as ImageButton?
                if (btnSearch != null) {
                    missingId = R.id.divider
                    val divider = ViewBindings.findChildViewById<android.view.View>(view, R.id.divider) as Space?
                    if (divider != null) {
                        missingId = R.id.friend_list
                        val friendList = ViewBindings.findChildViewById<android.view.View>(view, R.id.friend_list) as RecyclerView?
                        if (friendList != null) {
                            missingId = R.id.friend_list_header
                            val friendListHeader = ViewBindings.findChildViewById<android.view.View>(view, R.id.friend_list_header) as TextView?
                            if (friendListHeader != null) {
                                missingId = R.id.friend_request_header
                                val friendRequestHeader = ViewBindings.findChildViewById<android.view.View>(view, R.id.friend_request_header) as TextView?
                                if (friendRequestHeader != null) {
                                    missingId = R.id.friend_request_list
                                    val friendRequestList = ViewBindings.findChildViewById<android.view.View>(view, R.id.friend_request_list) as RecyclerView?
                                    if (friendRequestList != null) {
                                        missingId = R.id.nested_scroll_view
                                        val nestedScrollView = ViewBindings.findChildViewById<android.view.View>(view, R.id.nested_scroll_view) as NestedScrollView?
                                        if (nestedScrollView != null) {
                                            missingId = R.id.searchView
                                            val searchView = ViewBindings.findChildViewById<android.view.View>(view, R.id.searchView) as SimpleSearchView?
                                            if (searchView != null) {
                                                missingId = R.id.title
                                                val title = ViewBindings.findChildViewById<android.view.View>(view, R.id.title) as AppCompatTextView?
                                                if (title != null) {
                                                    // The inflated root is the layout's top-level
                                                    // ConstraintLayout; appBar is only checked for
                                                    // presence and is not stored in the binding.
                                                    val root = view as ConstraintLayout
                                                    binding = SearchBarBinding(
                                                        root, btnBack, btnSearch, divider, friendList,
                                                        friendListHeader, friendRequestHeader,
                                                        friendRequestList, nestedScrollView, searchView, title
                                                    )
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected while the fragment instance
        // itself may live on, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showFragmentLoading("")
        // getBoolean gives false for a missing key, and a null arguments bundle also falls back to
        // false.
        showRequests = arguments?.getBoolean("showRequests") ?: false
        // When neither branch applies, the title keeps whatever text the layout gives it.
        if (showRequests) {
            binding!!.title.text = getString(R.string.requests)
        } else if (viewModel.isOwnProfile()) {
            binding!!.title.text = getString(R.string.my_friends)
        }
        // Observing with viewLifecycleOwner ends the observer when the view is destroyed, so it
        // never runs after binding is null; the friends and users observers below work the same
        // way.
        viewModel.profile.observe(this@FriendListFragment.viewLifecycleOwner, LiveDataObserverDispatcher(15, ActionDispatcher(this, 15)))
        // The friends and requests load once the profile (its counts) is here.
        viewModel.loadProfile()

        binding!!.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Both adapters are created here rather than at construction, so removeFriendRequest must
        // not run before onViewCreated or the lateinit properties throw.
        friendListAdapter = FriendSearchAdapter(DispatchFunction(this, 16)::invoke)
        binding!!.friendList.adapter = friendListAdapter

        friendRequestListAdapter =
            // A row opens the requester's profile; accept and decline answer the request
            // (MultiActionCallback), and the answer removes the row.
            FriendRequestAdapter(DispatchingCallback(this, 13)::invoke, MultiActionCallback(this, 1)::invoke)
        binding!!.friendRequestList.adapter = friendRequestListAdapter

        viewModel.friends.observe(this@FriendListFragment.viewLifecycleOwner, LiveDataObserverDispatcher(14, CallbackDispatcher(this, 14)))

        viewModel.users.observe(this@FriendListFragment.viewLifecycleOwner, LiveDataObserverDispatcher(12, UsersCallbackDispatcher(this, 12)))


        binding!!.btnSearch.setOnClickListener {
            binding!!.searchView.showSearch()
        }
        binding!!.searchView.setOnQueryTextListener(FriendSearchListener(this))

        binding!!.nestedScrollView.setOnScrollChangeListener(ScrollChangeListener(this))

        // Tapping the request header leaves request mode, so later accepts also insert into the
        // friend list; only the title changes here, not the list contents.
        binding!!.friendRequestHeader.setOnClickListener {
            if (showRequests) {
                showRequests = false
                binding!!.title.text = getString(R.string.my_friends)
            }
        }
    }

    /**
     * adapterPosition must be a valid index into filteredRequests, and allRequests and mutableUsers
     * must share one order. Otherwise removeAt throws or removes the wrong profile.
     */
    fun removeFriendRequest(adapterPosition: Int, justFriend: Boolean) {
        // adapterPosition indexes the filtered list, so the request is taken from it first; its
        // index in allRequests is read before allRequests changes, because mutableUsers follows
        // that order. Example: allRequests [A, B, C, D] filtered to [B, D], position 1 removes D,
        // fullIndex is 3 and the user at index 3 is removed.
        val request = friendRequestListAdapter.filteredRequests.removeAt(adapterPosition)
        val fullIndex = friendRequestListAdapter.allRequests.indexOf(request)
        // A request absent from allRequests (fullIndex -1) or an unset users value leaves profile
        // null, so no friend is added; indexOf matches the first equal element, so duplicates
        // resolve to the earliest one.
        val profile = if (fullIndex >= 0) viewModel.mutableUsers.value?.removeAt(fullIndex) else null
        friendRequestListAdapter.allRequests.remove(request)
        // Notified only after the backing list changed, so the RecyclerView drops the same row the
        // data lost.
        friendRequestListAdapter.notifyItemRemoved(adapterPosition)

        // Only an accepted request (justFriend true) with a known profile becomes a friend;
        // otherwise the request is just removed.
        if (profile != null && justFriend) {
            // The list inside the LiveData is changed in place without setting a new value, so its
            // observers are not notified of this insert.
            viewModel.mutableFriends.run {
                value?.apply {
                    this.add(initialPosition, profile)
                }
            }

            // In request mode the friend list adapter is left alone and the profile goes only into
            // the view model's list.
            if (!showRequests) {
                friendListAdapter.filteredProfiles.add(initialPosition, profile)
                friendListAdapter.allProfiles.add(initialPosition, profile)
                // Both adapter lists receive the profile at index 0, so announcing one inserted
                // row at position 0 matches filteredProfiles.
                friendListAdapter.notifyItemRangeInserted(initialPosition, 1)
            }
        }

        // If the profile LiveData has no value, nothing is assigned. Example: a count of 1 becomes
        // 0 and the check below hides the request section; a null count also becomes 0.
        viewModel.profile.value?.receivedRequest =
            viewModel.profile.value?.receivedRequest?.minus(1) ?: 0

        // With no profile value the comparison is null == 0, which is false, so the request views
        // stay visible.
        if (viewModel.profile.value?.receivedRequest == 0) {
            binding!!.friendRequestHeader.visibility = View.GONE
            binding!!.friendRequestList.visibility = View.GONE
        }

        // postValue can be called from any thread; the value reaches observers later on the main
        // thread.
        viewModel.reportResult.postValue(true)
    }
}
