package tv.heyo.app.feature.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.LambdaDispatcher
import app.banner.BannerWidgetBuilder
import app.callbacks3.UiCallback
import app.callbacks4.ParametersLambda
import app.callbacks5.CallbackDispatcher
import app.callbacks5.CallbackDispatcher2
import app.callbacks7.observeOnce
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.DispatchObserver
import app.chat.callbacks.FragmentObserver
import app.chat.callbacks.ScrollVisibilityListener
import app.chat.groupmember.GroupListAdapter2
import app.listeners.ViewClickDispatcher
import app.media3.RecyclerClickBinder
import app.recorder.callbacks.SwitchingObserver
import app.search4.Resource
import app.ui.binding.FragmentGroupsBinding
import com.google.firebase.firestore.Query
import events.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import java.util.Locale

/**
 * The chat home: the groups the user belongs to, newest message first, followed by the featured
 * and verified groups the user has not joined. Arguments: "source" (the screen that opened it) and
 * "groupId" (a group to open at once, from a deep link).
 */
class GroupsFragment : Fragment() {

    /** Non-null between onCreateView and onDestroyView. */
    var binding: FragmentGroupsBinding? = null

    @JvmField
    val adapter = GroupListAdapter2("chat_home").apply { setHasStableIds(true) }

    val braleVexProfileViewModel: Lazy<BraleVexProfileViewModel> =
        lazy(LazyThreadSafetyMode.NONE, BraleVexProfileViewModelResolver(this, FragmentProvider(this)))

    /** The banners of the chat home ("group" source). */
    private val bannerViewModel by viewModel<BannerWidgetViewModel>(
        parameters = { ParametersLambda(3).invoke() as ParametersHolder }
    )

    var sourceScreen: String = "home"
    var featuredGroups: List<Group> = emptyList()
    var verifiedGroups: List<*> = emptyList<Group>()

    /** Ids of the groups whose avatars ring for new stories. */
    val storyGroupsIds = ArrayList<String>()

    /** Ids of the stories watched here, marked as viewed before the story viewer opens. */
    val viewedStoryIds = ArrayList<String>()

    private var storiesObserved = false

    fun getAdapter(): GroupListAdapter2 = adapter

    fun getViewModel(): BraleVexProfileViewModel = braleVexProfileViewModel.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGroupsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sourceScreen = arguments?.getString("source")?.takeIf { it.isNotEmpty() } ?: "home"
        storiesObserved = false
        val binding = binding!!
        binding.rvAllGroups.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAllGroups.itemAnimator = null
        adapter.listener = { groupId -> LambdaDispatcher(this, 6).invoke(groupId) }
        binding.rvAllGroups.adapter = adapter
        binding.rvAllGroups.addOnChildAttachStateChangeListener(
            RecyclerClickBinder(binding.rvAllGroups, GroupItemClickListener(this))
        )
        binding.rvAllGroups.setOnScrollChangeListener(ScrollVisibilityListener(this, 0))
        binding.btnSearch.setOnClickListener {
            startActivity(Intent(requireContext(), ChatSearchActivity::class.java))
        }
        binding.chatFabText.setOnClickListener {
            requireLoginFromFragment("chat_home") {
                startActivity(Intent(requireContext(), CreateGroupActivity::class.java).withArgs(GroupDetailActivity.GroupInfoArgs()))
            }
        }
        binding.tvApplyCommunityManager.setOnClickListener(
            ViewClickDispatcher(1, Locale.getDefault().country, this)
        )

        // 15: a group changed (joined, left, renamed); 10: a message was sent from this device.
        EventBus.observe(15, viewLifecycleOwner, DispatchObserver(this, 1))
        EventBus.observe(10, viewLifecycleOwner, SwitchingObserver(this, 1))

        bannerViewModel.result.observe(viewLifecycleOwner) { result ->
            val container = this.binding?.widgetContainer
            if (result is Resource.Data2 && container != null) {
                BannerWidgetBuilder.renderWidgets(requireActivity(), result.value, container)
            }
        }
        bannerViewModel.fetchBannerWidgets()

        binding.loadingView.show()
        val groups = getFirestore().collection("groups")
        groups.whereEqualTo("featured", true).get().addOnSuccessListener {
            CallbackDispatcher2(this, 4).invoke(it.toObjects(Group::class.java))
        }
        groups.whereEqualTo("verified", true).get().addOnSuccessListener {
            UiCallback(this, 7).invoke(it.toObjects(Group::class.java))
        }
        loadGroups()
        openDeeplinkGroup()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Reads the user's groups and shows them with the featured and verified ones. */
    fun loadGroups() {
        val userId = getCurrentUserId()
        if (userId.isEmpty()) {
            showGroups(emptyList())
            return
        }
        getFirestore().collection("groups")
            .whereArrayContains("member_uids", userId)
            .orderBy("latestMessage.timestamp", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener { showGroups(it.toObjects(Group::class.java)) }
            .addOnFailureListener { binding?.loadingView?.reset() }
    }

    private fun showGroups(ownGroups: List<Group>) {
        if (view == null) return
        val shown = ArrayList(ownGroups)
        val ids = ownGroups.mapTo(HashSet()) { it.id }
        (featuredGroups + verifiedGroups.filterIsInstance<Group>()).forEach {
            if (ids.add(it.id)) shown.add(it)
        }
        val context = requireContext()
        shown.forEach { it.playingStatus = it.getPlayingStatusSummary(context, ChatUtils.playingStatuses[it.id]) }
        adapter.groups = shown
        adapter.notifyDataSetChanged()
        binding?.loadingView?.reset()

        val viewModel = braleVexProfileViewModel.value
        viewModel.groupList = shown
        viewModel.fetchLiveClips(shown.filter { it.type != 2 }.map { it.id }, null)
        if (!storiesObserved) {
            storiesObserved = true
            @Suppress("UNCHECKED_CAST")
            (viewModel.storyBundlesLive as LiveData<Any?>).observeOnce(viewLifecycleOwner, FragmentObserver(this, 0))
        }
    }

    /** Writes the members' playing statuses into the shown rows of these groups. */
    fun bindGroupStatuses(groups: List<*>) {
        val context = context ?: return
        val shown = adapter.groups ?: return
        groups.filterIsInstance<Group>().forEach { group ->
            val index = shown.indexOfFirst { it.id == group.id }
            if (index >= 0) {
                shown[index].playingStatus =
                    shown[index].getPlayingStatusSummary(context, ChatUtils.playingStatuses[group.id])
                adapter.notifyItemChanged(index)
            }
        }
    }

    /** Opens the group that a deep link named, once per process. */
    private fun openDeeplinkGroup() {
        val groupId = arguments?.getString("groupId")
        if (groupId.isNullOrEmpty() || deeplinkHandled) return
        deeplinkHandled = true
        getFirestore().collection("groups").document(groupId).get()
            .addOnSuccessListener { CallbackDispatcher(this, 3).invoke(it) }
    }

    companion object {
        /** Set once the deep-linked group has been opened, so returning here does not reopen it. */
        @JvmField
        var deeplinkHandled = false

        /** Set when a deep-linked group turned out readable for this user. */
        @JvmField
        var wasAccessAllowedOnChat = false
    }
}
