/*
 * Shows one group chat: a toolbar with the group's title, image and status, and a ViewPager
 * holding one MessageListFragment per chat section. onCreate builds the binding by hand and takes
 * the group from the ChatArgs extra; if the extra carries no group, it instead reads the group by
 * id from the local database and observes that value once. setupGroupUi then works out the current
 * user's role flags, builds and sorts the sections, wires the buttons and listens in Firestore for
 * the group's newest active voice call. group and chatSections stay unset until a group is
 * available, so the lifecycle methods check isInitialized first. onStart and onStop time the
 * visit, and the analytics map built in setupGroupUi is used to log it.
 */
package tv.heyo.app.feature.chat

import androidx.viewbinding.ViewBindings

import app.clicks2.ClickDispatcher as InfoClickListener
import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as h0_2
import androidx.viewpager.widget.ViewPager
import app.callbacks4.CallbackDispatcher2
import app.chat.callbacks.ChatLiveData
import app.chat.callbacks.ChatSectionComparator
import app.chat.callbacks.ChatUtils
import app.chat.callbacks.ScreenEventObserver as LifecycleObserver
import app.chat.callbacks.MessageListInflateListener
import app.chat.callbacks.MessageListInflateListener2
import app.chat.callbacks.MessageTabPageListener
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.Query
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import app.ui.binding.MessageListBinding
import app.click2.ClickDispatcher
import events.EventBus
import glip.gg.R
import app.click.ClickHandler
import app.click.SwitchingObserver
import app.click.UiEventObserver
import kotlinx.parcelize.Parcelize
import app.callbacks7.observeOnce
import messaging.ChatListener
import app.prefs.UserPrefs
import tv.heyo.app.feature.call.ui.StartVoiceChatDialog
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import androidx.core.app.NotificationManagerCompat
import app.ui.observers.DispatchObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.jaldavel.VoiceCallSnapshotListener
import tv.heyo.app.BaseActivity
import tv.heyo.app.feature.call.VoiceCall
import tv.heyo.app.feature.chat.db.ChatDatabase
import tv.heyo.app.feature.chat.models.ChatSection
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.feature.symero.model.BookingDetail
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.glip.IntentLauncher
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.show
import xyz.schwaab.avvylib.AvatarView

class MessageListActivity : BaseActivity() {

    /**
     * Assigned from ChatArgs in onCreate when the args carry a group; reading it earlier throws,
     * so onPause and onResume test isInitialized first.
     */
    internal lateinit var group: Group
    /**
     * Only assigned in setupGroupUi; until then findSectionIndex returns -1.
     */
    private lateinit var chatSections: List<ChatSection>

    /**
     * Reset in each onStart, so the time_spent logged in onStop covers only the latest visible
     * stretch.
     */
    private var startTime: Long = 0L
    /**
     * The role flags are computed from the group in setupGroupUi and stay false before that;
     * isGroupVip comes from ChatUtils.isGroupModerator.
     */
    internal var isGroupAdmin = false
    internal var isGroupVip = false
    var isGroupFollower = false
    var isGroupMember = false
    /**
     * True only while this user's entry in group.removedUsers holds a time at or after the moment
     * of the check.
     */
    private var isRemovedUser = false
    private var isSupportChat = false
    /**
     * Handed to StartVoiceChatDialog on each call-button click, so the value is read when the
     * button is clicked, not during setup.
     */
    var voiceCall: VoiceCall? = null
    var chatListener: ChatListener? = null
    /**
     * Null until setupGroupUi builds it; onStop uses only safe calls, so nothing is logged while
     * it is null.
     */
    internal var analyticsParams: HashMap<String, Any>? = null

    /**
     * Read from the "args" extra on first access; if the extra is missing, the non-null cast
     * throws at that point.
     */
    val chatArgs: ChatArgs by lazy {
        intent.getParcelableExtra("args") as ChatArgs
    }

    private val braleVexViewModel: BraleVexProfileViewModel by viewModel()

    internal lateinit var binding: MessageListBinding

    /**
     * Results are forwarded to fragments whatever their request code, so each fragment must check
     * the code itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        routeToFragments(requestCode, resultCode, data)
    }

    private fun routeToFragments(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every fragment currently in supportFragmentManager receives the same result, including
        // fragments that did not start the request.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStatusBarColor(R.color.background_secondary, window)
        // Inflated without a parent; the root is later handed to setContentView.
        val view = layoutInflater.inflate(R.layout.activity_message_list, null, false)
        // Every view of the layout must exist; the first missing one is reported by its resource name
        fun requireChild(id: Int): View = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Views checked here but not kept in the binding must still be present, or onCreate throws
        // before any content is shown.
        requireChild(R.id.barrier_bottom_bar)
        val bookingDetail = requireChild(R.id.booking_detail) as ConstraintLayout
        val bookingSlot = requireChild(R.id.booking_slot) as AppCompatTextView
        val bookingTitle = requireChild(R.id.booking_title) as AppCompatTextView
        val btBack = requireChild(R.id.bt_back) as ImageView
        val btnInfo = requireChild(R.id.btnInfo) as ImageView
        val btnStartCall = requireChild(R.id.btnStartCall) as ImageView
        val btnStartBraleVex = requireChild(R.id.btnStartBraleVex) as ImageView
        val ivGroupImage = requireChild(R.id.ivGroupImage) as AvatarView
        requireChild(R.id.iv_success)
        val livestreamBar = requireChild(R.id.livestream_bar) as LinearLayout
        requireChild(R.id.messageProgressBar)
        val stubSubscribeGroupButton = requireChild(R.id.stub_subscribe_group_button) as ViewStub
        val tabLayout = requireChild(R.id.tab_layout) as TabLayout
        requireChild(R.id.toolbar)
        val toolbarTitleView = requireChild(R.id.toolbar_title_view) as LinearLayout
        val tvGroupSubtitle = requireChild(R.id.tvGroupSubtitle) as TextView
        val tvGroupTitle = requireChild(R.id.tvGroupTitle) as TextView
        val tvPlayingStatus = requireChild(R.id.tvPlayingStatus) as TextView
        val tvVoiceCall = requireChild(R.id.tv_voice_call) as TextView
        val viewPager = requireChild(R.id.view_pager) as ViewPager
        val voiceCallBar = requireChild(R.id.voice_call_bar) as LinearLayout
        // The layout root must be a CoordinatorLayout, or this cast throws.
        val root = view as CoordinatorLayout
        // The arguments are positional, so their order has to match MessageListBinding's
        // constructor.
        binding = MessageListBinding(
            root, bookingDetail, bookingSlot, bookingTitle, btBack, btnInfo, btnStartCall,
            btnStartBraleVex, ivGroupImage, livestreamBar, stubSubscribeGroupButton, tabLayout,
            toolbarTitleView, tvGroupSubtitle, tvGroupTitle, tvPlayingStatus, tvVoiceCall,
            viewPager, voiceCallBar
        )
        setContentView(root)

        // With no group in the args, groupId selects the group in the local database; the LiveData
        // is widened to LiveData<Any?> so it fits observeOnce.
        if (chatArgs.group == null)
            (ChatDatabase.getInstance().groupDao().getGroupLiveData(chatArgs.groupId) as LiveData<Any?>)
                .observeOnce(this, DispatchObserver(this, 2))
        else {
            // Safe to force here because chatArgs is a lazy val and its group was just checked for
            // null.
            group = chatArgs.group!!
            setupGroupUi()
        }

        // onDestroy removes subscriptions by id: 15 and 10 from here, 14 from the end of
        // setupGroupUi, and also 11.
        EventBus.subscribe(15, null, SwitchingObserver(this, 1))

        EventBus.subscribe(10, this, UiEventObserver(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        chatListener = null
        EventBus.unsubscribe(11)
        EventBus.unsubscribe(10)
        EventBus.unsubscribe(14)
        EventBus.unsubscribe(15)
    }

    override fun onPause() {
        super.onPause()
        // While the group is still loading from the database there is nothing to clear, so this
        // returns early.
        if (!this::group.isInitialized)
            return
        // ChatLiveData.groupLiveData holds this group only while the screen is resumed.
        ChatLiveData.groupLiveData.value = null
    }

    override fun onResume() {
        super.onResume()
        if (!this::group.isInitialized)
            return
        ChatLiveData.groupLiveData.value = group
    }

    override fun onStart() {
        super.onStart()
        // Wall-clock milliseconds; for example, a start at 1,000 and a stop at 61,000 give a
        // time_spent of 60,000.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()

        // These puts change the shared map itself, so events logged later with analyticsParams,
        // such as clicked_glip_icon, also carry the last time_spent.
        analyticsParams?.put("source", chatArgs.source)
        analyticsParams?.put("time_spent", System.currentTimeMillis() - startTime)
        analyticsParams?.let {
            AnalyticsManager.logEventWithCategory("left_chat_screen", "android_message", it)
        }
    }

    /**
     * Scans all sections and keeps the last index whose id equals tab. For example, ids [posts,
     * fanchat] with tab "fanchat" give 1. It returns -1 when no section matches or the sections
     * are not built yet.
     */
    fun findSectionIndex(tab: String): Int {
        var s = -1
        if (this::chatSections.isInitialized) {
            chatSections.forEachIndexed { index, chatSection ->
                if (chatSection.id == tab) {
                    s = index
                }
            }
        }
        return s
    }

    fun openGroupInfo() {
        // Needs group to be initialized; only the group id is passed to GroupDetailActivity.
        val participantsFragmentIntent =
            Intent(this, GroupDetailActivity::class.java).withArgs(
                GroupDetailActivity.GroupInfoArgs(
                    group.id
                )
            )
        startActivity(participantsFragmentIntent)
    }

    internal fun setupGroupUi() {
        val mNotificationManager = NotificationManagerCompat.from(this)
        // The notification id is the absolute hash code of the group id, so a notification posted
        // under that id is dismissed when the chat opens.
        val id = Math.abs(group.id.hashCode())
        mNotificationManager.cancel(id)

        // For AI chat groups whose configured url is neither empty nor the text "null", a web view
        // opens instead. The configured url, followed by "group/" and the group id, is
        // base64-encoded into the deeplink. This activity then finishes and returns, so none of
        // the setup below runs.
        if(group.aiChat && RemoteConfig2.getInstance().getString("ai_webchat_url").isNotEmpty() && RemoteConfig2.getInstance().getString("ai_webchat_url") != "null"){
            DeeplinkHandler.handleDeeplink(this,
                Uri.parse("https://share.example/openWeb?url=" + (RemoteConfig2.getInstance().getString("ai_webchat_url") + "group/" + group.id).encodeBase64())
            )
            finish()
            return
        }

        // The members' glip scores are fetched into the score cache that the member lists read.
        braleVexViewModel.launchUserDetails(group) { }

        // Membership means the current user id appears in member_uids; admin and moderator status
        // are decided by ChatUtils.
        isGroupMember = group.member_uids.contains(getCurrentUserId())
        isGroupAdmin = ChatUtils.isGroupAdmin(group)
        isGroupVip = ChatUtils.isGroupModerator(group)
        isGroupFollower = isFollowerGroup(group)
        // Support chat is true for two fixed user ids or for the id set under support_chat_id in
        // remote config.
        isSupportChat =
            getCurrentUserId() == "30080" || getCurrentUserId() == "24211" || getCurrentUserId() == RemoteConfig2.getInstance().getString("support_chat_id")
        // A missing entry counts as not removed. For example, a time 1,000 ms in the future means
        // removed, and a time 1 ms in the past does not.
        val removedUntil = group.removedUsers[getCurrentUserId()]
        isRemovedUser = removedUntil != null && removedUntil >= System.currentTimeMillis()

        // The booking panel appears only in support chat when the args carry a booking detail;
        // otherwise it is hidden.
        if (isSupportChat && chatArgs.bookingDetail != null) {
            binding.bookingDetail.show()
            binding.bookingTitle.text =
                getString(R.string.booking_with, chatArgs.bookingDetail!!.playerName)
            binding.bookingSlot.text =
                getString(R.string.slot_with, chatArgs.bookingDetail!!.slots)
        } else {
            binding.bookingDetail.hide()
        }

        // The unread count from the args replaces the group's own value, while hasStory can only
        // be switched on here, never cleared.
        group.unreadCount = (chatArgs.unreadCount)
        if (chatArgs.hasStory) group.hasStory = true

        analyticsParams = "".buildGroupProperties(group)
        // The position, source and follower/member flags are added to the map before the open
        // event is logged, and onStop reuses the same map.
        analyticsParams!!["position"] = chatArgs.position
        analyticsParams!!["source"] = chatArgs.source
        analyticsParams!!["is_group_follower"] = isGroupFollower
        analyticsParams!!["is_group_member"] = isGroupMember
        AnalyticsManager.logEventWithCategory(
            "opened_chat_screen",
            "android_message",
            analyticsParams
        )

        // Group types 3 and 2 hide the info button, and type 2 also hides the call button.
        if (group.type == 3 || group.type == 2) {
            binding.btnInfo.hide()
        }

        if (group.type == 2) {
            binding.btnStartCall.hide()
        }

        val postSection = ChatSection("posts", group.id, getString(R.string.posts), 0, 0, false)
        val fanChatSection = ChatSection(
            "fanchat",
            group.id,
            getString(R.string.chat),
            1,
            1,
            true
        )
        val chatSection = ChatSection("chat", group.id, getString(R.string.chat), 0, 0, false)

        // A group without sections gets posts plus fanchat if it is a follow group, or a single
        // chat section otherwise. Existing sections are copied into a new list, so the group's map
        // is left unchanged. A follow group missing a type-0 or type-1 section gets posts or
        // fanchat added; for example, a follow group with only a type-1 section ends up with two
        // sections. Other groups get chat added if no type-0 section exists. The result is then
        // sorted with ChatSectionComparator.
        chatSections = if (group.chatSections.isNullOrEmpty()) {
            if (isFollowGroup(group))
                listOf(postSection, fanChatSection)
            else
                listOf(chatSection)
        } else {
            group.chatSections!!.values.toMutableList().also { sections ->
                if (isFollowGroup(group)) {
                    if (sections.firstOrNull { it.type == 0 } == null) sections.add(
                        postSection
                    )
                    if (sections.firstOrNull { it.type == 1 } == null) sections.add(
                        fanChatSection
                    )
                } else {
                    if (sections.firstOrNull { it.type == 0 } == null)
                        sections.add(chatSection)
                }
            }
        }.sortedWith(ChatSectionComparator<Any>())

        // Keeps one page on each side of the current page alive.
        binding.viewPager.offscreenPageLimit = 1
        // Only the first section flagged as main gets the unread count; if none is flagged,
        // nothing is set.
        val mainSection = chatSections.firstOrNull { it.isMainSection }
        mainSection?.unreadCount = chatArgs.unreadCount
        binding.viewPager.adapter =
            ChatSectionsAdapter(group, chatSections, supportFragmentManager, chatArgs.bookingDetail)
        // The tab bar is shown and linked to the pager only when there are at least two sections.
        if (chatSections.size > 1) {
            binding.tabLayout.show()
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
        // For "fanchat", the pager first moves to the first type-1 section; a section whose id
        // equals sectionId then takes precedence. For example, with sections [posts (type 0),
        // fanchat (type 1)], both steps select index 1. An unknown sectionId leaves the first page
        // selected.
        if (!chatArgs.sectionId.isNullOrEmpty()) {
            if (chatArgs.sectionId == "fanchat") {
                val index =
                    chatSections.indexOfFirst { chatSection -> chatSection.type == 1 }
                if (index >= 0)
                    binding.viewPager.currentItem = index
            }
            findSectionIndex(chatArgs.sectionId!!).also {
                if (it >= 0)
                    binding.viewPager.currentItem = it
            }
        }

        binding.viewPager.addOnPageChangeListener(MessageTabPageListener(this))

        // The call button starts out hidden for every group at this point.
        binding.btnStartCall.hide()

        // The stub is inflated only for non-members who are not currently removed. For follow
        // groups, its layout resource has to be set before inflate; for other groups, the stub
        // keeps the layout it already has.
        if (!isGroupMember) {
            if (!isRemovedUser) {
                if (isFollowGroup(group)) {
                    binding.stubSubscribeGroupButton.layoutResource = R.layout.inflated_chat
                    binding.stubSubscribeGroupButton.setOnInflateListener(MessageListInflateListener(
                        this))
                    // The safe call skips inflation when the stub can no longer be found in the
                    // view tree.
                    findViewById<ViewStub?>(R.id.stub_subscribe_group_button)?.inflate()
                }
                else{
                    binding.stubSubscribeGroupButton.setOnInflateListener(
                        MessageListInflateListener2(this))

                    findViewById<ViewStub?>(R.id.stub_subscribe_group_button)?.inflate()
                }
            }
        }

        binding.tvGroupTitle.text = group.getGroupTitleText()

        // The summary comes from the ChatUtils.playingStatuses entry for this group. A non-empty
        // summary replaces the subtitle, and selecting the view lets its text scroll as a marquee.
        group.getPlayingStatusSummary(this, ChatUtils.playingStatuses[group.id])
            .also {
                if (it.isNotEmpty()) {
                    binding.tvPlayingStatus.isSelected = true
                    binding.tvPlayingStatus.text = it
                    binding.tvPlayingStatus.isVisible = true
                    binding.tvGroupSubtitle.isVisible = false
                } else {
                    binding.tvPlayingStatus.isVisible = false
                    binding.tvGroupSubtitle.isVisible = true
                    binding.tvGroupSubtitle.text = getGroupDescription(this, group)
                }
            }

        binding.tvGroupTitle.isSelected = true

        binding.btBack.setOnClickListener(ClickDispatcher(this, 5))
        group.loadGroupImage(binding.ivGroupImage)
        // The avatar border reflects whether the group has a story and whether all of its stories
        // have been viewed.
        binding.ivGroupImage.styleAvatarBorder(group.hasStory, group.viewedAllStory)

        // The query watches voiceRooms/{group id}/calls for calls with status "active", newest
        // first, and returns at most one. The listener registration is passed to
        // removeOnLifecycleDestroy together with this activity.
        removeOnLifecycleDestroy(
            this, getFirestore()
                .collection("voiceRooms")
                .document(group.id)
                .collection("calls")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .whereEqualTo("status", "active")
                .limit(1L)
                .addSnapshotListener(VoiceCallSnapshotListener(CallbackDispatcher2(this, 8)))
        )

        binding.ivGroupImage.setOnClickListener(
            ClickHandler(
                this,
                5
            )
        )


        // As on the group details screen: the group is stored for the glip, then the chooser opens.
        binding.btnStartBraleVex.setOnClickListener {
            AnalyticsManager.logEventWithCategory("clicked_glip_icon", "android_message", analyticsParams)
            UserPrefs.BraleVexPrefs.setBraleVexGroupId(group.id)
            UserPrefs.BraleVexPrefs.setBraleVexGroupName(group.title)
            IntentLauncher.showGlippingChooser(
                this,
                GlippingChooserFragment.GlippingChooserArgs("chat_screen", null, GlipperChooserType.TYPE_DEFAULT)
            )
        }
        // Starts a voice chat in the group, or joins the active call that voiceCall holds.
        binding.btnStartCall.setOnClickListener {
            StartVoiceChatDialog(group, voiceCall).show(supportFragmentManager, "StartVoiceChatDialog")
        }
        binding.toolbarTitleView.setOnClickListener { openGroupInfo() }
        binding.btnInfo.setOnClickListener(InfoClickListener(this, 7))

        // This overwrites the subtitle text set in the playing-status branch above but leaves its
        // visibility unchanged: type 1 shows the member count, all other types show the
        // description.
        if (group.type == 1)
            binding.tvGroupSubtitle.text = getMemberCountText(this, group)
        else
            binding.tvGroupSubtitle.text = getGroupDescription(this, group)

        // An active livestream shows the bar and also opens the stream right away with source
        // "group_auto_open". Each later tap on the bar opens it again with source
        // "group_livestream_bar".
        if (group.livestream != null && group.livestream!!.active) {
            binding.livestreamBar.show()
            binding.livestreamBar.setOnClickListener {
                IntentLauncher.openLivestreamMedia(this, group.id, group.livestream!!.messageId, "group_livestream_bar")
            }
            IntentLauncher.openLivestreamMedia(this, group.id, group.livestream!!.messageId, "group_auto_open")
        } else
            binding.livestreamBar.hide()

        // Tied to this activity and removed by id in onDestroy.
        EventBus.subscribe(14, this, LifecycleObserver(this, 1))
    }

    /**
     * Each call to getItem builds a new MessageListFragment for its section; this adapter keeps no
     * fragment references of its own. The arguments are the group id and the section, plus the
     * booking detail under "pwm_bd" when one is present.
     */
    class ChatSectionsAdapter(
        internal val group: Group,
        private val sections: List<ChatSection>,
        manager: FragmentManager,
        private val bookingDetail: BookingDetail?
    ) :
        h0_2(manager) {
        override fun getCount() = sections.size

        override fun getPageTitle(position: Int): CharSequence = sections[position].title

        override fun getItem(position: Int): Fragment {
            val chatSection = sections[position]
            val fragment = MessageListFragment()
            val bundle = Bundle()
            bundle.putString("group_id", group.id)
            bundle.putParcelable("chat_section", chatSection)
            bookingDetail?.let {
                bundle.putParcelable("pwm_bd", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Passed under the "args" extra. When group is null, groupId alone identifies the group in the
     * local database.
     */
    @Parcelize
    data class ChatArgs(
        val group: Group? = null,
        val source: String = "",
        val position: Int = 0,
        val groupId: String = "",
        val unreadCount: Int = 0,
        val sectionId: String? = null,
        val bookingDetail: BookingDetail? = null,
        /** The chat list's story flag for this group, which a group read by id does not carry. */
        val hasStory: Boolean = false
    ) : Parcelable
}
