/*
 * Shows a user's profile screen. onCreateView finds every required child view by ID and builds a
 * ProfileScreenBinding, failing with the resource name when a view is absent. onViewCreated
 * registers observers on the activity-scoped view model, adds this fragment as the app bar's
 * offset listener, requests the user's online status and queries Firestore for the user's groups.
 * bindProfile fills the views from a UserProfile, branching on whether it is the viewer's own
 * profile and assembling the friend summary text. onDestroyView undoes the listener and
 * subscription and clears the binding, so binding must not be read afterwards.
 */
package tv.heyo.app.feature.profile.view

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.appbar.AppBarLayout
import com.cyderen.base.data.models.GameData
import com.cyderen.base.data.models.UserProfile
import glip.gg.R
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.absoluteValue
import app.listeners2.ClickDispatcher as FriendActionClickListener
import app.profile.adapter.FriendHorizontalAdapter
import app.callbacks4.ArgsProvider
import app.callbacks4.CallbackDispatcher as CallbackDispatcher2
import app.callbacks4.ClickRouter
import app.clicks2.ClickDispatcher2
import app.media4.StringSets
import app.media4.UiUtils
import app.media.AppConstants
import app.ui.binding.ProfileScreenBinding
import databinding.ProfileTopSectionBinding
import events.EventBus
import games.AddFriendClickHandler
import app.click2.ClickHandler2
import app.listeners.ClickDispatcher
import app.listeners.TaggedClickListener
import app.chat.callbacks.CallbackObserver
import app.chat.callbacks.ClickActionListener2
import app.chat.callbacks.ScreenEventObserver as EventObserver
import app.chat.callbacks.LiveDataObserverDispatcher
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.ChatActionCallback3
import app.chat.callbacks.SuccessCallbackAdapter2
import app.click.ClickDispatcher as ChangePicClickListener
import app.prefs.PrefStore
import app.prefs.UserPrefs
import profiles.FindFriendsClickListener
import app.profile.ui.GroupOpenCallback
import profiles.GroupsLoadCallback
import profiles.ProfileClickHandler
import app.profile.ui.ProfileUpdateHandler2
import app.profile.ui.ProfileViewModel2
import app.callbacks5.CallbackDispatcher as ReportResultHandler
import app.media3.copyUriToFile
import app.media3.getImageExtension
import app.media3.loadCroppedImage
import app.callbacks7.visible
import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.buildNameSpanWithBadges
import tv.heyo.app.feature.chat.getFirestore
import tv.heyo.app.feature.chat.getPlayingStatusText
import tv.heyo.app.feature.chat.setupAvatarBadge
import tv.heyo.app.feature.chat.showFragmentLoading
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.glip.ProfileActivity
import xyz.schwaab.avvylib.AvatarView

/**
 * The fragment is itself the app bar's offset listener; it is registered in onViewCreated and
 * removed in onDestroyView, and these two calls must stay paired.
 */
class ProfileFragmentV2 : Fragment(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Remembers whether the compact header is showing, so onOffsetChanged animates only when the
     * state changes and not on every offset callback.
     */
    private var headerCollapsed = false


    /**
     * Scoped to the host activity, so it outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    val viewModel: ProfileViewModel2 by activityViewModels()

    /**
     * Resolved on first access; the cast throws ClassCastException if the provided object is not a
     * ProfileArgs.
     */
    val profileArgs: ProfileActivity.ProfileArgs by lazy { ArgsProvider(this, 7)() as ProfileActivity.ProfileArgs }

    // Applies the error color to a menu item's title
    fun colorMenuTitleError(item: MenuItem) {
        val title = item.title
        val spannableString = SpannableString(title)
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only while attached.
        val colorError = ContextCompat.getColor(requireContext(), R.color.utility_error)
        // The span runs from index 0 to the title's length, so every character is colored; an
        // empty title gives a zero-length span and no visible change.
        spannableString.setSpan(
            ForegroundColorSpan(colorError),
            0,
            spannableString.length,
            0
        )
        item.title = spannableString
    }

    internal var _binding: ProfileScreenBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window the getter throws
     * NullPointerException, so asynchronous callbacks that touch binding must run while the view
     * exists.
     */
    internal val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout and get the view instance
        val rootView = inflater.inflate(R.layout.profile_layout, container, false)

        // Every view is required; a missing one fails with its resource name
        fun missingView(source: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + source.resources.getResourceName(id))

        // Each lookup casts to the expected widget type. A view of the wrong type throws
        // ClassCastException instead of reaching missingView, because only a null result falls
        // through to the elvis operator.
        val addFriend = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.addFriend) as LinearLayout?
            ?: missingView(rootView, R.id.addFriend)
        val addGroupsChannels = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.add_groups_channels) as LinearLayout?
            ?: missingView(rootView, R.id.add_groups_channels)
        val appBar = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.appBar) as AppBarLayout?
            ?: missingView(rootView, R.id.appBar)
        val btnBack = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.btn_back) as ImageButton?
            ?: missingView(rootView, R.id.btn_back)
        val btnGlip = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.btn_glip) as ImageButton?
            ?: missingView(rootView, R.id.btn_glip)
        val btnMenu = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.btn_menu) as ImageButton?
            ?: missingView(rootView, R.id.btn_menu)
        val btnVoiceCall = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.btn_voice_call) as ImageButton?
            ?: missingView(rootView, R.id.btn_voice_call)
        val contentContainer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.content_container) as LinearLayout?
            ?: missingView(rootView, R.id.content_container)
        val findFriends = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.find_friends) as LinearLayout?
            ?: missingView(rootView, R.id.find_friends)
        val friendList = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.friendList) as RecyclerView?
            ?: missingView(rootView, R.id.friendList)
        val friendListparent = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.friendListparent) as LinearLayout?
            ?: missingView(rootView, R.id.friendListparent)
        val friendNotext = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.friendNotext) as TextView?
            ?: missingView(rootView, R.id.friendNotext)
        val groupChannelList = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.groupChannelList) as RecyclerView?
            ?: missingView(rootView, R.id.groupChannelList)
        val groupsHeader = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.groupsHeader) as TextView?
            ?: missingView(rootView, R.id.groupsHeader)
        val playingStatus = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.playingStatus) as TextView?
            ?: missingView(rootView, R.id.playingStatus)
        val profileHeaderImg = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.profile_header_img) as AvatarView?
            ?: missingView(rootView, R.id.profile_header_img)
        // Kept as a plain View so that the nested lookups below can search inside it. It is cast
        // to ConstraintLayout afterwards to serve as the nested binding's root.
        val topSection = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.profile_top_section)
            ?: missingView(rootView, R.id.profile_top_section)

        val addPic = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.addPic) as AppCompatImageView?
            ?: missingView(topSection, R.id.addPic)
        val changePic = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.changePic) as AppCompatImageView?
            ?: missingView(topSection, R.id.changePic)
        val editProfile = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.edit_profile) as TextView?
            ?: missingView(topSection, R.id.edit_profile)
        val glipCount = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.glipCount) as TextView?
            ?: missingView(topSection, R.id.glipCount)
        val message = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.message) as TextView?
            ?: missingView(topSection, R.id.message)
        // This lookup searches within topSection, so it resolves to that section's own
        // playingStatus. bindProfile writes the same text to both this view and the outer
        // playingStatus.
        val topPlayingStatus = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.playingStatus) as TextView?
            ?: missingView(topSection, R.id.playingStatus)
        // Throws ClassCastException if the section's root view is not a ConstraintLayout.
        val topRoot = topSection as ConstraintLayout
        val profileImage = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.profile_image) as AvatarView?
            ?: missingView(topSection, R.id.profile_image)
        val profileImageContainer = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.profile_image_container) as FrameLayout?
            ?: missingView(topSection, R.id.profile_image_container)
        val switchProfile = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.switch_profile) as TextView?
            ?: missingView(topSection, R.id.switch_profile)
        val userStatus = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.userStatus) as TextView?
            ?: missingView(topSection, R.id.userStatus)
        val username = ViewBindings.findChildViewById<android.view.View>(topSection, R.id.username) as TextView?
            ?: missingView(topSection, R.id.username)
        // The arguments are positional and must follow the constructor's parameter order. Swapping
        // two views of the same type would still compile but bind the wrong widgets.
        val profileTopSection = ProfileTopSectionBinding(
            addPic, changePic, editProfile, glipCount, message, topPlayingStatus,
            topRoot, profileImage, profileImageContainer, switchProfile, userStatus, username
        )

        val subtitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.subtitle) as TextView?
            ?: missingView(rootView, R.id.subtitle)
        val title = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.title) as TextView?
            ?: missingView(rootView, R.id.title)
        val valoContainer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.valo_container) as LinearLayout?
            ?: missingView(rootView, R.id.valo_container)
        val valoId = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.valoId) as TextView?
            ?: missingView(rootView, R.id.valoId)
        val valoPic = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.valoPic) as ImageView?
            ?: missingView(rootView, R.id.valoPic)
        val valoRank = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.valoRank) as TextView?
            ?: missingView(rootView, R.id.valoRank)

        // Initialize the ViewBinding object
        _binding = ProfileScreenBinding(
            rootView as CoordinatorLayout, addFriend, addGroupsChannels, appBar,
            btnBack, btnGlip, btnMenu, btnVoiceCall,
            contentContainer, findFriends, friendList, friendListparent, friendNotext,
            groupChannelList, groupsHeader, playingStatus, profileHeaderImg, profileTopSection,
            subtitle, title, valoContainer, valoId, valoPic, valoRank
        )

        // Return the inflated view
        return rootView
    }
    /**
     * Shows a progress dialog, then looks up the direct chat with the given user. The dialog, both
     * flags and this fragment are handed to GroupOpenCallback.
     */
    fun startChatWithUser(userProfile:UserProfile, isGroup: Boolean, isCall: Boolean) {
        val pd = ProgressDialog(requireContext())
        pd.setMessage(getString(R.string.please_wait))
        pd.show()
        // Only userId and username from the profile are used to build the User.
        MessageDatabase.findDirectChatGroup(requireContext(), User(userProfile.userId, userProfile.username), GroupOpenCallback(this, pd, isCall, isGroup))
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Remove the offset change listener from the AppBarLayout
        (binding.appBar as AppBarLayout).removeOnOffsetChangedListener(this)

        // Uses the same condition under which onViewCreated observed event 16, so the unsubscribe
        // is paired with that observe.
        if (viewModel.isOwnProfile()) {
            EventBus.unsubscribe(16)
        }
        // Cleared last because the steps above still read binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showFragmentLoading(this, "")

        // Throws NullPointerException if the arguments carry no user id, since the status request
        // and the group query below both need it.
        val userId = profileArgs.userId!!

        // Both observers are tied to viewLifecycleOwner. They stop delivering when the view is
        // destroyed and do not pile up when the view is recreated.
        viewModel.profile.observe(viewLifecycleOwner, LiveDataObserverDispatcher(5, ProfileUpdateHandler2(this, 0)))
        viewModel.reportResult.observe(viewLifecycleOwner, CallbackObserver(7, ReportResultHandler(this, 13)))

    if (viewModel.isOwnProfile()) {
        // Registered only for the viewer's own profile and scoped to the view lifecycle, which
        // matches the unsubscribe in onDestroyView.
        EventBus.observe(16, viewLifecycleOwner, EventObserver(this, 2))
    }
    (binding.appBar as AppBarLayout).addOnOffsetChangedListener(this)


        // fetch online status of the user
        UserOnlineStatusRepository.fetchOnlineStatus(userId, true, ChatActionCallback3(7, this, userId))



        binding.btnBack.setOnClickListener(ProfileClickHandler(this, 0))

    // Fetches groups whose member_uids contain this user and whose type equals 1, ordered newest
    // latestMessage.timestamp first. The result arrives asynchronously, and only a successful
    // result is passed to GroupsLoadCallback.
    getFirestore()
        .collection("groups")
        .whereArrayContains("member_uids", userId)
        .whereEqualTo("type", 1)
        .orderBy("latestMessage.timestamp", com.google.firebase.firestore.Query.Direction.DESCENDING)
        .get()
        .addOnSuccessListener(SuccessCallbackAdapter2(5, GroupsLoadCallback(this, 0)))

        // For user ids listed in StringSets.stringSetC, the whole content container is hidden. The
        // check runs after the requests above have started, so those requests are still made for
        // these ids.
        if (profileArgs.userId in StringSets.stringSetC) {
            binding.contentContainer.setVisibility(View.GONE)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is fully expanded and minus totalScrollRange when
        // fully collapsed, so the ratio runs from 0 to -1. For example, offset -300 with range 300
        // gives -1. A range of 0 yields NaN or infinity, neither of which has an absolute value of
        // 1.
        val percentage = verticalOffset.toFloat() / appBarLayout!!.totalScrollRange
        // Exact equality means only the fully collapsed position counts as collapsed; any partial
        // scroll is treated as expanded.
        if (percentage.absoluteValue == 1f) {
            if (!headerCollapsed) {
                headerCollapsed = true
                // Header is collapsed
                kotlin.run {
                    // Fades in the header avatar, title and subtitle over 200 ms and makes them
                    // visible.
                    binding.profileHeaderImg.animate().alpha(1f).setDuration(200).start()
                    binding.title.animate().alpha(1f).setDuration(200).start()
                    binding.subtitle.animate().alpha(1f).setDuration(200).start()
                    binding.profileHeaderImg.setVisibility(View.VISIBLE)
                    binding.title.setVisibility(View.VISIBLE)
                    binding.subtitle.setVisibility(View.VISIBLE)
                }
            }
        } else {
            if (headerCollapsed) {
                headerCollapsed = false
                // Header is expanded
                kotlin.run {
                    // Fades out the same three views and sets them to GONE, which reverses the
                    // collapsed branch.
                    binding.profileHeaderImg.animate().alpha(0f).setDuration(200).start()
                    binding.title.animate().alpha(0f).setDuration(200).start()
                    binding.subtitle.animate().alpha(0f).setDuration(200).start()
                    binding.profileHeaderImg.setVisibility(View.GONE)
                    binding.title.setVisibility(View.GONE)
                    binding.subtitle.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results for request code 2404 are handled. A result with no data Uri
        // returns without changing anything.
        if (resultCode == Activity.RESULT_OK && requestCode == 2404) {
            val selectedImage = data?.data ?: return
            // Launched in the fragment's lifecycleScope with UiUtils.exceptionHandler, so the work
            // is cancelled when the fragment is destroyed.
            lifecycleScope.launch(UiUtils.exceptionHandler) {
                try {
                    // The current time in milliseconds is prefixed so that each picked image gets
                    // its own cache file name, in the form <millis>image.<extension>.
                    val fileName = "${System.currentTimeMillis()}image." + getImageExtension(activity?.contentResolver, selectedImage)
                    // If context is null, the parent directory is null and File treats the name as
                    // a relative path.
                    val file = File(context?.cacheDir, fileName)
                    // A null copy result ends the coroutine before any view is updated or any
                    // upload starts.
                    val copiedFile = copyUriToFile(file, selectedImage, activity?.contentResolver) ?: return@launch
                    // binding is read after the copy. If the view is already gone, the getter
                    // throws, and the catch below prints the stack trace.
                    val root = binding.root
                    // Both avatars show the local file immediately, before the upload runs.
                    binding.profileTopSection.profileImage.loadCroppedImage(Glide.with(root.context), copiedFile.absolutePath)
                    binding.profileHeaderImg.loadCroppedImage(Glide.with(root.context), copiedFile.absolutePath)
                    // Swaps the add-picture control for the change-picture control, since a
                    // picture now exists.
                    binding.profileTopSection.addPic.setVisibility(View.GONE)
                    binding.profileTopSection.changePic.setVisibility(View.VISIBLE)
                    // Use the copied file for further operations
                    viewModel.uploadImage(copiedFile , CallbackDispatcher2(this@ProfileFragmentV2, 14))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun bindProfile(profile: UserProfile) {
        // For the viewer's own profile, the name, privacy, phone and picture URL are copied into
        // local preferences on every bind.
        if (viewModel.isOwnProfile()) {
            UserPrefs.userName = profile.username
            PrefStore.putValue(profile.privacy, "privacy_setting")
            PrefStore.putValue(profile.phone, "phone_numner")
            UserPrefs.userPic = profile.profilePictureUrl
        }
        // A playing status replaces the user status line and the header subtitle. The same text
        // goes to both playingStatus views, and each view is also marked selected.
        if (profile.playingStatus != null) {
            val text = getPlayingStatusText(profile.playingStatus!!, requireContext())

            binding.profileTopSection.userStatus.visibility = View.GONE
            binding.subtitle.visibility = View.GONE
            binding.playingStatus.visibility = View.VISIBLE
            binding.profileTopSection.playingStatus.visibility = View.VISIBLE
            binding.playingStatus.text = text
            binding.profileTopSection.playingStatus.text = text
            binding.playingStatus.isSelected = true
            binding.profileTopSection.playingStatus.isSelected = true
        }

        // Built up across this method and written to friendNotext at the end. For example, on the
        // own profile 3 friends and 1 request give "3 " + lowercased friends + " • 1 " + the
        // request string.
        var friendText = StringBuilder()
        // A zero friend count adds nothing, so later sections only add a separator when friends is
        // above zero.
        if (profile.friends > 0) {
            friendText.append(profile.friends)
            friendText.append(" ")
            // Exactly one friend uses the singular string; any other count uses the plural string,
            // lowercased.
            if (profile.friends == 1) {
                friendText.append(getString(R.string.friend))
            } else {
                friendText.append(getString(R.string.friends).lowercase())
            }
        }

        // The Valorant block is shown only when gameProfiles has a non-null valorant entry. The
        // cast throws ClassCastException if that entry is not a GameData.
        profile.gameProfiles.takeIf { it["valorant"] != null }?.let { it["valorant"] as GameData }?.let {
            binding.valoContainer.setVisibility(View.VISIBLE)
            val agentUrl = it.image
            // Glide keeps both source and transformed data in its disk cache, shows the
            // placeholder while loading and on error, and circle-crops the image.
            Glide.with(requireContext()).load(agentUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_valo_placeholder)
                .error(R.drawable.ic_valo_placeholder)
                .transform(CircleCrop())
                .into(binding.valoPic)

            binding.valoId.text = it.id
            binding.valoRank.text = it.rank
        }

        // This click handler is set whether or not friendNotext is shown.
        binding.friendNotext.setOnClickListener(ProfileClickHandler(this, 2))

        // A non-empty friend list reveals the list area. The add-friend button is shown only on
        // the own profile, but its click handler is set in both cases.
        if (profile.friendList.isNotEmpty()) {
            binding.friendNotext.visibility = View.VISIBLE
            binding.friendListparent.visibility = View.VISIBLE
            binding.friendList.adapter = FriendHorizontalAdapter(
                profile.friendList,
                ProfileUpdateHandler2(this, 1),
                viewModel.isOwnProfile()
            )
            if (viewModel.isOwnProfile())
                binding.addFriend.visibility = View.VISIBLE
            binding.addFriend.setOnClickListener(AddFriendClickHandler(1))
        }

        // The menu listener captures the profile, so each bind replaces the listener with one
        // holding the latest data.
        binding.btnMenu.setOnClickListener(TaggedClickListener(7,this,profile))

        // The same URL is loaded into the large avatar and the header avatar. For another user's
        // profile, each avatar also gets setupAvatarBadge with that user's id.
        Glide.with(binding.root.context).load(profile.profilePictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini)
            .into(binding.profileTopSection.profileImage)
        if (!viewModel.isOwnProfile())
            binding.profileTopSection.profileImage.setupAvatarBadge(profile.userId, false)

        Glide.with(binding.root.context).load(profile.profilePictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini)
            .into(binding.profileHeaderImg)
        if (!viewModel.isOwnProfile())
            binding.profileHeaderImg.setupAvatarBadge(profile.userId, false)
        if (viewModel.isOwnProfile()) {
            binding.profileTopSection.editProfile.visibility = View.VISIBLE
            // The switch-profile control appears only when AppConstants.amIDebug is true.
            if (AppConstants.amIDebug) {
                binding.profileTopSection.switchProfile.visible()
                if (UserPrefs.isCustomUserProfile) {
                    // If the stored custom profile id equals the current user id, the
                    // custom_user_profile flag is reset to false and the plain label is shown.
                    // Otherwise the label also names the custom profile's username.
                    if (UserPrefs.userId != UserPrefs.CountryPrefs.customUserProfileUserId) {
                        binding.profileTopSection.switchProfile.setText(getString(R.string.switch_profile) + " (${UserPrefs.CountryPrefs.customUserProfileUsername})")
                    } else {
                        PrefStore.putValue(false, "custom_user_profile")
                        binding.profileTopSection.switchProfile.setText(getString(R.string.switch_profile))

                    }
                }else{
                    binding.profileTopSection.switchProfile.setText(getString(R.string.switch_profile))
                }
                binding.profileTopSection.switchProfile.setOnClickListener(ClickDispatcher2(this@ProfileFragmentV2, 22))

            }
            // with no friends and no requests, offer to find friends
            if (profile.friends == 0 && profile.receivedRequest == 0) {
                binding.findFriends.visibility = View.VISIBLE
                binding.findFriends.setOnClickListener(FindFriendsClickListener())

            }
            // When friends are already counted, a bullet separates the request count. With zero
            // friends, the list area is revealed here instead; for example, 2 requests alone give
            // "2 " + the lowercased requests string.
            if (profile.receivedRequest > 0) {
                if (profile.friends > 0) {
                    friendText.append(" • ")
                } else {
                    binding.friendNotext.visibility = View.VISIBLE
                    binding.friendListparent.visibility = View.VISIBLE
                }
                friendText.append(profile.receivedRequest)
                friendText.append(" ")
                if (profile.receivedRequest == 1) {
                    friendText.append(getString(R.string.request))
                } else {
                    friendText.append(getString(R.string.requests).lowercase())
                }
            }
            binding.profileTopSection.editProfile.setOnClickListener(ClickHandler2(this@ProfileFragmentV2, 21))

            // A null or empty picture URL shows addPic; any other URL shows changePic.
            if (profile.profilePictureUrl.isNullOrEmpty()) {
                binding.profileTopSection.addPic.visibility = View.VISIBLE
            } else {
                binding.profileTopSection.changePic.visibility = View.VISIBLE
            }
            binding.profileTopSection.addPic.setOnClickListener(ProfileClickHandler(this@ProfileFragmentV2, 1))
            binding.profileTopSection.changePic.setOnClickListener(ChangePicClickListener(this@ProfileFragmentV2, 22))
        } else {
            // For example, 5 friends and 2 mutual friends give "5 " + the lowercased friends
            // string + " • 2 " + the mutual string.
            if (profile.mutualFriends > 0) {
                if (profile.mutualFriends > 0) {
                    friendText.append(" • ")
                    friendText.append(profile.mutualFriends)
                    friendText.append(" ")
                    friendText.append(getString(R.string.mutual))}
            }

            // Message, voice call and the glip button are offered to friends, or when privacy is
            // exactly "everyone". Otherwise all three are set to GONE explicitly, because bind can
            // run again with changed data.
            if (profile.isFriend || profile.privacy == "everyone"){
                binding.profileTopSection.message.visibility = View.VISIBLE
                binding.btnVoiceCall.visibility = View.VISIBLE
                binding.btnGlip.visibility = View.VISIBLE
                binding.profileTopSection.message.setOnClickListener(ClickDispatcher(7,this@ProfileFragmentV2, profile))
                binding.btnVoiceCall.setOnClickListener(ClickRouter(6,this, profile))
                binding.btnGlip.setOnClickListener(ClickActionListener2(2,this, profile))
            }
            else{
                binding.btnVoiceCall.visibility = View.GONE
                binding.btnGlip.visibility = View.GONE
                binding.profileTopSection.message.visibility = View.GONE
            }

            // For a non-friend, editProfile becomes the friend-request button. Its label depends
            // on requestType: received, sent, or any other value, including null.
            if (!profile.isFriend) {
                binding.profileTopSection.editProfile.visibility = View.VISIBLE
                if (profile.requestType == "received")
                    binding.profileTopSection.editProfile.text = getString(R.string.accept_request)
                else if (profile.requestType == "sent")
                    binding.profileTopSection.editProfile.text = getString(R.string.friend_requested)
                else
                    binding.profileTopSection.editProfile.text = getString(R.string.add_friend)
            } else {
                binding.profileTopSection.editProfile.visibility = View.GONE
            }

                // The listener is attached even when the button is hidden for friends, and it
                // receives the profile.
                binding.profileTopSection.editProfile.setOnClickListener(FriendActionClickListener(12,profile,this))

        }
        // Written once all branches have appended their parts; an empty builder leaves the text
        // empty.
        binding.friendNotext.setText(friendText.toString())
        binding.profileTopSection.glipCount.text = profile.score.toString()
        // Both name views get a badge-decorated span from the same arguments, built separately for
        // each view.
        binding.profileTopSection.username.text = buildNameSpanWithBadges(profile.userId, profile.username, false, false)
        binding.title.text = buildNameSpanWithBadges(profile.userId, profile.username, false, false)
        }
}
