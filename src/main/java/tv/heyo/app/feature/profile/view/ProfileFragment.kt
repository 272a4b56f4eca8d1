/*
 * Shows a user's profile screen: a header with picture, name, bio, counts and follow, chat and
 * share buttons, above a grid of the user's clips. onCreateView looks up the layout's views into a
 * ProfileBinding2 held in `binding`, which stays set until onDestroyView clears it; most helpers
 * dereference it with !!, so they must run only while the view exists. onViewCreated connects
 * LiveData from ProfileViewModel to the views and sets the click listeners, but the profile
 * observer is attached only 500 ms later. The helpers are internal rather than private, and the
 * callback objects built here receive the fragment itself as `this` together with an integer code.
 */
package tv.heyo.app.feature.profile.view

import androidx.viewbinding.ViewBindings
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView

import app.click.CallbackDispatcher
import app.dispatch3.ProfileWalletCallback
import app.callbacks5.DispatchFunction
import app.click2.ClickDispatcher
import app.click2.ClickHandler
import app.click2.ClickHandler2
import app.clicks2.ClickDispatcher2
import app.callbacks4.CallbackDispatcher as FeedCallbackDispatcher
import app.callbacks7.showFragmentToast
import app.chat.callbacks.FragmentLiveDataObserver
import app.chat.callbacks.LiveDataDispatcher
import app.chat.callbacks.SwitchSupplier
import app.chat.callbacks.UiEventAdapter
import app.feed.VideoAdapter
import app.functional.SearchViewModel
import app.chat.callbacks.LiveDataObserverDispatcher as LiveDataObserver
import app.listeners.ScreenEventObserver
import app.media3.gridThumbnailSize
import app.media3.show2
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.profile.ui.ActionToUserList
import app.profile.ui.ProfileActionCallback2
import app.profile.ui.ProfileActionClickListener
import app.profile.ui.ProfileFragmentArgs
import app.profile.ui.ProfileReportCallback
import app.profile.ui.ProfileStatusCallback
import app.profile.ui.ProfileUpdateHandler
import app.profile.ui.UserListType
import app.ui.autocomplete.HashtagAdapter
import app.ui.autocomplete.MentionAdapter
import app.ui.binding.ProfileBinding2

import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler

import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.cyderen.base.data.models.UserProfile

import glip.gg.R

import main.viewmodel.MainViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.resolveViewModel

import tv.heyo.app.feature.chat.UserOnlineStatusRepository
import tv.heyo.app.feature.chat.requireLoginFromFragment

class ProfileFragment : Fragment() {
    /**
     * navArgs reads the fragment's arguments bundle on first access; its userId feeds the follower
     * and following navigation, the analytics events and the online status lookup.
     */
    internal val profileArgs: ProfileFragmentArgs by navArgs()
    /**
     * Scoped to this fragment's viewModelStore, and its Koin parameters come from
     * SwitchSupplier(this, 6) cast to ParametersHolder. LazyThreadSafetyMode.NONE uses no locking,
     * so first access must stay on a single thread, as the lifecycle callbacks here do.
     */
    internal val viewModel: ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ProfileViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            { SwitchSupplier(this, 6).invoke() as ParametersHolder }
        )
    }
    /**
     * Resolved from the activity's viewModelStore, so every fragment of that activity that
     * resolves MainViewModel this way gets the same instance.
     */
    private val sharedViewModelLazy: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            MainViewModel::class,
            requireActivity().viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    internal var initialized = false
    /**
     * Fetched from the Koin scope on first use; the default lazy mode is synchronized.
     */
    internal val analyticsTracker: EventHandler<Event> by lazy {
        this.getKoinScope().get<EventHandler<Event>>(EventHandler::class, null, null)
    }
    /**
     * Fragment-scoped like viewModel, but resolved without parameters.
     */
    internal val feedViewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SearchViewModel::class,
            viewModelStore,
            null,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null
        )
    }
    /**
     * Assigned in onViewCreated before it is set on the grid; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var videoListAdapter: VideoAdapter
    internal lateinit var followAdapter: HashtagAdapter
    internal var selectedIndex = -1
    internal lateinit var sharedViewModel: MentionAdapter
    internal var pendingRequests = HashMap<String, Int>()
    internal var pendingCallback: (() -> Unit)? = null
    /**
     * Non-null only between a successful bind in onCreateView and onDestroyView; the delayed
     * observer in onViewCreated tests it before use.
     */
    internal var binding: ProfileBinding2? = null

    /**
     * Builds a top-to-bottom three-stop gradient: the given colour at the top, then black with
     * partial alpha in #AARRGGBB form, then opaque black. A red input therefore fades from red
     * through a darkened band to black at the bottom.
     */
    internal fun createGradientBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            shape = GradientDrawable.RECTANGLE
            colors = intArrayOf(
                color,
                Color.parseColor("#4F000000"),
                Color.parseColor("#000000")
            )
        }
    }

    // The profile picture's dominant colour (BitmapLoadListener) tints the header background.
    internal fun setDominantGradient(color: Int) {
        // Both steps use ?., so nothing happens after onDestroyView or when the layout has no
        // root_background view.
        binding?.rootBackground?.background = createGradientBackground(color)
    }

    internal fun showFollowers() {
        // The elvis operator binds tighter than >, so a missing profile or a null count becomes 0.
        // For example, a followersCount of 0 or null leaves the screen unchanged, while 1 or more
        // opens the follower list for the argument's userId.
        if (viewModel.userProfile.value?.followersCount?:0 > 0 ) {
            val action = ActionToUserList(UserListType.FOLLOWER.type, profileArgs.userId)
            findNavController().navigate(action)
        }
    }

    internal fun showFollowing() {
        // Applies the same rule to the following list, keyed by UserListType.FOLLOWING.
        if (viewModel.userProfile.value?.followingCount?:0 > 0) {
            val action = ActionToUserList(UserListType.FOLLOWING.type, profileArgs.userId)
            findNavController().navigate(action)
        }
    }

    internal fun resetProfileImage() {
        // The view shows one placeholder drawable at once, while the palette below is computed
        // from a different placeholder resource.
        binding!!.profileImage.setImageResource(R.drawable.profile_default_placeholder)
        // With no context the fragment is detached and `resources` would throw, so only the
        // placeholder image is set.
        context ?: return
        val resourceBitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.ggtv_profile_placeholder
        )
        // generate with a listener runs asynchronously; the palette reaches UiEventAdapter(this,
        // 5) after this method has returned.
        Palette.Builder(resourceBitmap)
            .generate(UiEventAdapter(this, 5))
    }

    internal fun updateFollowButton(profile: UserProfile) {
        val isFollowing = profile.isFollowedByMe
        binding!!.followBtn.apply {
            // isSelected is the inverse of isFollowedByMe. A followed profile shows the
            // "following" text with the secondary background and is not selected; an unfollowed
            // one shows "follow" with the unfollow background and is selected.
            isSelected = !isFollowing
            text = getString(if (isFollowing) R.string.following else R.string.follow)
            setBackgroundResource(
                if (isFollowing) R.drawable.follow_button_state_follow_secondary
                else R.drawable.follow_button_state_unfollow   
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent? ) {
        super.onActivityResult(requestCode, resultCode, data)
        val scanningResult: IntentResult? =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

        if (scanningResult != null) {
            val token = scanningResult.contents
            if (token == null)
                showFragmentToast(
                    getString(R.string.unable_to_scan))
            else
                viewModel.desktopLogin(token, FeedCallbackDispatcher(this, 13))
        }else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the view is returned unattached and the fragment manager adds
        // it to the container.
        val rootView: View = inflater.inflate(R.layout.profile_fragment, container, false)
        // Looks up each view of the layout; missingId holds the last required id that was looked up
        var missingId = R.id.bt_notification
        // Each required lookup first stores its id in missingId, then leaves the bind label on
        // null, so the throw after the block names the view that was not found. For example, if
        // follow_btn is absent, the message carries R.id.follow_btn's resource name.
        run bind@{
            val btNotification = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.bt_notification) as ImageView?
                ?: return@bind
            missingId = R.id.bt_option
            val btOption = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.bt_option) as ImageView?
                ?: return@bind
            missingId = R.id.bt_share
            val btShare = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.bt_share) as ImageView?
                ?: return@bind
            missingId = R.id.chat_btn
            val chatBtn = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.chat_btn) as MaterialTextView?
                ?: return@bind
            missingId = R.id.collapsed_bar_background
            val collapsedBarBackground = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.collapsed_bar_background)
                ?: return@bind
            missingId = R.id.follow_btn
            val followBtn = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.follow_btn) as MaterialTextView?
                ?: return@bind
            missingId = R.id.follow_chat_parent
            // This view must exist but is not kept in the binding; the same holds for
            // profile_image_container.
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.follow_chat_parent) as LinearLayout?
                ?: return@bind
            missingId = R.id.followers_count_text
            val followersCountText = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.followers_count_text) as MaterialTextView?
                ?: return@bind
            // This lookup has no ?: return and does not update missingId, so a null title is
            // passed to ProfileBinding2; following_count_title and root_background are handled the
            // same way.
            val followersCountTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.followers_count_title) as MaterialTextView?
            missingId = R.id.following_count_text
            val followingCountText = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.following_count_text) as MaterialTextView?
                ?: return@bind
            val followingCountTitle = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.following_count_title) as MaterialTextView?
            missingId = R.id.game_icons_container
            val gameIconsContainer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.game_icons_container) as LinearLayout?
                ?: return@bind
            missingId = R.id.label_clips
            val labelClips = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.label_clips) as MaterialTextView?
                ?: return@bind
            missingId = R.id.profile_container
            val profileContainer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.profile_container) as MotionLayout?
                ?: return@bind
            missingId = R.id.profile_data_group
            val profileDataGroup = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.profile_data_group) as Group?
                ?: return@bind
            missingId = R.id.profile_image
            val profileImage = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.profile_image) as ImageView?
                ?: return@bind
            missingId = R.id.profile_image_container
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.profile_image_container) as CardView?
                ?: return@bind
            missingId = R.id.progress_view
            val progressView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.progress_view) as ProgressBar?
                ?: return@bind
            val rootBackground = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.root_background) as FrameLayout?
            missingId = R.id.rv_video_grid
            val rvVideoGrid = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.rv_video_grid) as RecyclerView?
                ?: return@bind
            missingId = R.id.stats_view
            val statsView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.stats_view)
                ?: return@bind
            missingId = R.id.user_bio_text
            val userBioText = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.user_bio_text) as MaterialTextView?
                ?: return@bind
            missingId = R.id.user_name_text
            val userNameText = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.user_name_text) as MaterialTextView?
                ?: return@bind
            missingId = R.id.user_status
            val userStatus = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.user_status) as MaterialTextView?
                ?: return@bind
            // video_count_title is looked up but is neither required nor kept.
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.video_count_title) as MaterialTextView?
            missingId = R.id.videos_count_text
            val videosCountText = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.videos_count_text) as MaterialTextView?
                ?: return@bind
            // The cast assumes the layout root is a FrameLayout; any other root type throws
            // ClassCastException.
            val root = rootView as FrameLayout
            binding = ProfileBinding2(
                root, btNotification, btOption, btShare,
                chatBtn, collapsedBarBackground, followBtn, followersCountText, followersCountTitle,
                followingCountText, followingCountTitle, gameIconsContainer, labelClips, profileContainer,
                profileDataGroup, profileImage, progressView, rootBackground, rvVideoGrid,
                statsView, userBioText, userNameText, userStatus, videosCountText
            )
            // Returns from onCreateView itself, so the throw below runs only when a required view
            // was missing.
            return root
        }
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity
        // Glide.with on a destroyed activity throws, hence the check. The clears cancel pending
        // loads into the header image and background before their views are dropped.
        if (activity != null && !activity.isDestroyed) {
            val requestManager = Glide.with(activity)
            val imageView = binding!!.profileImage
            requestManager.clear(imageView)
            val rootBackground = binding!!.rootBackground
            if (rootBackground != null) {
                Glide.with(activity).clear(rootBackground)
            }
        }

        // Cleared last so the Glide clears above can still read the views; after this, every
        // binding!! here throws until onCreateView runs again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.trackScreenVisited("profile")
        // Runs on the activity-scoped MainViewModel, so the change is visible to whatever else
        // shares that instance.
        sharedViewModelLazy.showContent()
        // For the user's own profile with data already cached, a refresh is requested when the
        // picture URL, username, bio or email differs from the stored preferences, ignoring case.
        // For example, a cached username "Alex" against a stored "alex" counts as equal, while a
        // changed bio triggers refresh. A missing stored bio compares as "".
        if(viewModel.isOwnProfile() && viewModel.userProfile.value!=null){
            viewModel.userProfile.value?.let {
                if(!it.profilePictureUrl.equals(UserPrefs.userPic, ignoreCase = true) ||
                    !it.username.equals(UserPrefs.userName, ignoreCase = true) ||
                    !it.bio.equals(PrefStore.getValue("", "user_bio") ?: "", ignoreCase = true) ||
                    !it.email.equals(UserPrefs.userEmail, ignoreCase = true))
                viewModel.refresh()
            }
        }
        // The event name depends on whether viewModel.userId matches the repository's user id;
        // both events carry the visited id taken from the nav args.
        if(viewModel.userId == viewModel.repository.getUserId()){
            analyticsTracker.handle(Event.Profile(
                "visited_own_profile",
                mapOf(
                    "visited_user_id" to profileArgs.userId
                )))
        }else {
            analyticsTracker.handle(Event.Profile(
                "visited_other_user_profile",
                mapOf(
                    "visited_user_id" to profileArgs.userId
                )))
        }
        viewModel.isOwnProfile()
        // The adapter must exist before it is set on rvVideoGrid; thumbnails use
        // gridThumbnailSize.
        videoListAdapter = VideoAdapter(gridThumbnailSize,
            ProfileActionCallback2(this, 0)
        )

        binding!!.rvVideoGrid.adapter = videoListAdapter

        // The progress view is shown before any data arrives.
        binding!!.progressView.show2()

        // The observer is tied to viewLifecycleOwner, so it detaches when the view is destroyed,
        // and null profile values are skipped.
        Handler(Looper.getMainLooper()).postDelayed({
            // The profile is bound once the view has settled; a view gone by then binds nothing.
            if (binding != null) viewModel.userProfile.observe(viewLifecycleOwner) { profile ->
                if (profile != null) DispatchFunction(this, 18).invoke(profile)
            }
        }, 500)

        // Every observer here uses viewLifecycleOwner, which is new for each created view, so a
        // recreated view does not keep observers from the one before.
        viewModel.selectedTab.observe(
            viewLifecycleOwner,
            LiveDataObserver(5, CallbackDispatcher(this, 16))
        )
        viewModel.isLoading.observe(
            viewLifecycleOwner,
            FragmentLiveDataObserver(7, ProfileActionCallback2(this, 1))
        )
        // The user's clips fill the grid (ProfileStatusCallback's list branch).
        viewModel.videos.observe(viewLifecycleOwner) { ProfileStatusCallback(this, 1).invoke(it) }


        // ProfileActionClickListener is told apart by its code: 3 for follow, 1 for share, 0 for
        // notifications and 2 for the options button.
        binding!!.followBtn.setOnClickListener(ProfileActionClickListener(this, 3))

        binding!!.btShare.setOnClickListener( ProfileActionClickListener(this, 1))

        viewModel.profileUpdates.observe(
            viewLifecycleOwner,
            ScreenEventObserver(6, ProfileUpdateHandler(this, 0))
        )
        viewModel.reportResult.observe(
            viewLifecycleOwner,
            LiveDataDispatcher(6, ProfileReportCallback(this, 0))
        )

        // Disabling the motion_transition_profile transition stops MotionLayout from running it on
        // user gestures.
        binding!!.profileContainer.getTransition(R.id.motion_transition_profile).setEnabled(false)

        // Only the user's own profile shows the notification button and gives it a listener; on
        // other profiles it is GONE and has no listener.
        if(viewModel.isOwnProfile()){
            binding!!.btNotification.visibility = View.VISIBLE
            binding!!.btNotification.setOnClickListener(  ProfileActionClickListener(this, 0))
        }else {
            binding!!.btNotification.visibility = View.GONE
        }
        // The own profile shows its wallet section, which opens the wallet as ProfileFragmentV7's does.
        view.findViewById<View>(R.id.my_wallet_container).visibility = if (viewModel.isOwnProfile()) View.VISIBLE else View.GONE
        // The wallet view is found through `view` rather than the binding. Its click goes through
        // requireLoginFromFragment with the event name "my_wallet_click" and the run method of
        // ProfileWalletCallback(this, 16).
        view.findViewById<View>(R.id.my_wallet_container).setOnClickListener { requireLoginFromFragment(this, "my_wallet_click", ProfileWalletCallback(this, 16)::run) }
        val notificationClickListener = ProfileActionClickListener(this, 2)
        // Despite the variable's name, this listener is attached to btOption, using code 2.
        binding!!.btOption.setOnClickListener(notificationClickListener)
        // The follower count's text and title share the same dispatcher class and code, while the
        // following text and title use two different handler classes. The titles are nullable,
        // hence ?.
        binding!!.followersCountText.setOnClickListener(ClickDispatcher2(this, 21))
        binding!!.followersCountTitle?.setOnClickListener(ClickDispatcher2(this, 21))
        binding!!.followingCountText.setOnClickListener(ClickHandler(this, 23))
        binding!!.followingCountTitle?.setOnClickListener(ClickHandler2(this, 20))

        // The chat button's listener is ClickDispatcher with code 21, separate from the
        // dispatchers used on the count views.
        binding!!.chatBtn.setOnClickListener(ClickDispatcher(this, 21))


        // Fetch the online status of this user
        UserOnlineStatusRepository.fetchOnlineStatus(profileArgs.userId, true, ProfileStatusCallback(this, 0))

    }
}
