/*
 * Shows the explore home screen: it loads groups marked featured from Firestore and lists them
 * through GroupListAdapter. onCreateView builds FriendRequestBinding, and onViewCreated shows the
 * progress bar, attaches the adapter and starts the query. The query's result is passed on through
 * callbacks to GroupsListener. GroupsListener orders the groups by counts from a database
 * snapshot, stores them in both the fragment and the adapter, and calls syncGroups, which hands
 * them to braleVexViewModel. binding exists only between onCreateView and onDestroyView, so late
 * callbacks must check for a live view before touching it. Opening and leaving the screen are both
 * logged, and the time between them is reported.
 */
package tv.heyo.app.feature.chat

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ApiCache
import app.callbacks3.UiCallback as UiCallback3
import app.callbacks3.UiCallback
import app.callbacks5.ActionDispatcher
import app.callbacks7.ActionLambda
import app.callbacks7.observeOnce
import app.chat.callbacks.ScreenEventObserver as LifecycleObserver
import app.chat.groupmember.GroupListAdapter
import app.jaldavel.TagSuccessListener
import app.click.CallbackDispatcher
import app.listeners.FeedEventObserver
import app.media3.hide
import app.media3.show2
import app.ui.binding.FriendRequestBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

/**
 * Explore home screen that lists the featured groups.
 */
class GroupsExploreFragment : Fragment() {
    internal var binding: FriendRequestBinding? = null
    var adapter: GroupListAdapter? = null
    /**
     * True until the first completed sync, so only the first sync asks syncGroups to fetch live
     * clips.
     */
    private var isFirstLoad = true
    private val bannerViewModel by viewModel<BannerWidgetViewModel>(parameters = { parametersOf("group") })
    var groups: List<Group> = ArrayList()
    val selectedIds = ArrayList<String>()
    private val braleVexViewModel by viewModel<BraleVexProfileViewModel>()
    /**
     * Same instance as braleVexViewModel, exposed under a nullable type.
     */
    val groupsViewModel: BraleVexProfileViewModel? get() = braleVexViewModel

    /** Ids of the stories watched here, marked as viewed before the story viewer opens. */
    val viewedStoryIds = ArrayList<String>()
    /**
     * Compared against the current time in syncGroups; at its initial 0 the two-second throttle
     * never blocks.
     */
    var lastRefreshTime = 0L
    private val refreshIntervalMs = 2000
    /**
     * Set in onViewCreated and used by onDestroyView to compute time_spent in milliseconds.
     */
    private var openedAt: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_groups_explore, container, false)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val appBar = view.findViewById<AppBarLayout>(R.id.appBar) ?: missingView(R.id.appBar)
        val btnProfile = view.findViewById<ImageButton>(R.id.btn_profile) ?: missingView(R.id.btn_profile)
        val friendRequestCount = view.findViewById<TextView>(R.id.friendRequestCount) ?: missingView(R.id.friendRequestCount)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar_explore) ?: missingView(R.id.progress_bar_explore)
        val rvGroups = view.findViewById<RecyclerView>(R.id.rv_groups) ?: missingView(R.id.rv_groups)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title) ?: missingView(R.id.tv_title)
        val widgetContainer = view.findViewById<LinearLayout>(R.id.widget_container) ?: missingView(R.id.widget_container)
        
        // The cast requires the layout root to be a CoordinatorLayout, otherwise a
        // ClassCastException is thrown here. appBar and tvTitle are looked up only so that a
        // layout missing them fails early.
        binding = FriendRequestBinding(
            view as CoordinatorLayout,
            friendRequestCount,
            progressBar,
            rvGroups,
            widgetContainer,
            btnProfile
        )
        return view
    }

    override fun onDestroyView() {
        val currentTime = System.currentTimeMillis()
        // Logged before super.onDestroyView and before binding is cleared; the time spent is now
        // minus openedAt, for example 45000 ms after 45 seconds on screen.
        AnalyticsManager.logEventWithCategory(
            "left_explore_home",
            "android_message",
            mapOf("time_spent" to (currentTime - openedAt))
        )
        super.onDestroyView()
        // Cleared so that no views are held once the view is destroyed; any later binding!! access
        // throws, which is why the result callbacks check for a view first.
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so the profile request repeats each time the fragment becomes
        // visible again, not only on first creation.
        ApiCache.fetchJson("explore_user_profile", object : TypeToken<UserProfile>() {}.type, CallbackDispatcher(this, 4))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        openedAt = System.currentTimeMillis()
        AnalyticsManager.logEventWithCategory("opened_explore_home", "android_message")
        // Stays visible until GroupsListener receives either data or a cancellation.
        binding!!.progressBarExplore.show2()
        // A group opens its chat, follow joins it (ActionLambda 5), a story opens its recent media
        // (ActionDispatcher 3).
        adapter = GroupListAdapter({ group ->
            IntentLauncher.openMessageList(requireContext(), MessageListActivity.ChatArgs(group, "explore"))
        }, { ActionLambda(this, 5)(it) } , { ActionDispatcher(this, 3)(it) })
        binding!!.rvGroups.adapter = adapter
        binding!!.btnProfile.setOnClickListener {
        }
        /* load the featured groups */
        val query = getFirestore().collection("groups").whereEqualTo("featured", true).get()
        // The listener can fire after the view is gone, so each result first checks that a view
        // still exists.
        // UiCallback 6 reads the groups, orders them by exploreConfig/groupPriority (GroupsListener)
        // and syncs them.
        query.addOnSuccessListener(TagSuccessListener(2, UiCallback3(this, 6)))

        bannerViewModel.result.observe(viewLifecycleOwner, FeedEventObserver(1) {
        })
    }


    private fun syncGroups(groups: List<Group>, fetchLastClipId: Boolean) {
        // Returning here also leaves isFirstLoad unchanged, so the next sync still fetches live
        // clips.
        if (view == null)
            return
        with(braleVexViewModel) {
            if (fetchLastClipId) {
                // Skip refreshing live clips while the last refresh is still recent
                if (System.currentTimeMillis() - lastRefreshTime < refreshIntervalMs)
                    return
                // Groups whose type is 2 are left out of the ids passed for live clips.
                fetchLiveClips(groups.filter { it.type != 2 }.map { it.id }, null)
            }
            // This assigns the fragment's groups field rather than the parameter; every shown
            // caller passes fragment.groups, so the two are the same list.
            groupList = this@GroupsExploreFragment.groups
            groupIdsLive.observeOnce(viewLifecycleOwner) { LifecycleObserver(this@GroupsExploreFragment, 0).onChanged(it) }
        }
        isFirstLoad = false
    }


    /**
     * Orders the groups by the counts read from the snapshot, highest first.
     */
    class GroupsListener(private val fragment: GroupsExploreFragment, private val list: List<Group>) : ValueEventListener {

        override fun onCancelled(error: DatabaseError) {
            // Only the progress bar depends on isFragmentActive(); the list, the adapter and the
            // sync are updated either way, and syncGroups makes its own view check.
            if(fragment.isFragmentActive()) {
                fragment.binding!!.progressBarExplore.hide()
            }
            // Without counts, the incoming order is kept.
            fragment.groups = list
            fragment.adapter?.let {
                it.groups = list
                it.notifyDataSetChanged()
            }
            fragment.syncGroups(fragment.groups, fragment.isFirstLoad)
        }

        /**
         * Both branches end the same way: they set fragment.groups, push it to the adapter with a
         * full notifyDataSetChanged, and then sync. They differ only in the order of the list.
         */
        override fun onDataChange(snapshot: DataSnapshot) {
            if(fragment.isFragmentActive()) {
                fragment.binding!!.progressBarExplore.hide()
            }
            // GenericTypeIndicator keeps the generic map type despite erasure; the map is null
            // when the snapshot holds no value, which leads to the unsorted branch.
            val map = snapshot.getValue(object : GenericTypeIndicator<HashMap<String, Int>>() {})
            if (map != null) {
                // Groups absent from the map count as 0. Example: list [A, B, C] with map {A: 3,
                // C: 7} becomes [C, A, B]. The sort is stable, so ties keep their incoming order.
                val sortedList = list.map { item ->
                    item to (map[item.id] ?: 0)
                }.sortedByDescending { it.second }
                // The result is a new list, so the adapter and fragment hold this copy rather than
                // the original list passed to the listener.
                fragment.groups = sortedList.map { it.first }.toMutableList()
                fragment.adapter?.let {
                    it.groups = fragment.groups
                    it.notifyDataSetChanged()
                }
                fragment.syncGroups(fragment.groups, fragment.isFirstLoad)
            } else {
                // With no count map, the groups keep the order in which they arrived.
                fragment.groups = list
                fragment.adapter?.let {
                    it.groups = list
                    it.notifyDataSetChanged()
                }
                fragment.syncGroups(fragment.groups, fragment.isFirstLoad)
            }
        }
    }
}
