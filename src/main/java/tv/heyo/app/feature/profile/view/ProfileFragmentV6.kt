/*
 * Shows one user's profile screen. onCreateView inflates the layout, checks that each required
 * child view exists and builds the binding. onViewCreated logs a visit event, starts the profile
 * load, observes profile and glip LiveData, and wires the buttons. It also puts a profile social
 * feed into the container. bindProfile fills the header, avatar, tier chart, social buttons,
 * friend summary and main action button from a UserProfile, with different choices for the user's
 * own profile and for someone else's. The binding lives from onCreateView to onDestroyView, and
 * scrollListener pages glips using the isLoadingMore flag it shares with the fragment.
 */
package tv.heyo.app.feature.profile.view

import app.callbacks7.ActionLambda
import analytics.Event
import analytics.EventHandler
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.helper.widget.Flow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.FragmentProfileV6Binding
import app.callbacks.CallbackDispatcher
import app.click2.ClickDispatcher as Click2ClickDispatcher
import app.click2.ClickHandler
import app.click2.ClickHandler2
import app.listeners2.ClickDispatcher as Listeners2ClickDispatcher
import app.click.ClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.clicks2.ClickDispatcher as FriendListClickDispatcher
import app.profile.ui.ProfileV8ClickListener
import com.google.android.material.appbar.AppBarLayout
import com.cyderen.base.data.models.UserProfile
import com.ramijemli.percentagechartview.PercentageChartView
import app.media4.StringSets
import app.feed4.FeedType
import app.callbacks5.DispatchFunction
import glip.gg.R
import app.profile.adapter.GlipAdapter
import app.clicks2.ClickDispatcher as ClicksClickDispatcher
import app.clicks2.SwitchingSupplier as ProfileViewModelParams
import app.listeners.DispatchClickListener
import app.listeners.ViewClickDispatcher
import app.profile.ui.SocialLinkMenuListener
import app.chat.callbacks.LiveDataDispatcher
import app.chat.callbacks.LiveDataObserverDispatcher
import app.chat.callbacks.MessageDatabase
import app.chat.callbacks.ViewClickDispatcher as ChatViewClickDispatcher
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.chat.callbacks.StreakDialogHandler
import app.profile.ui.ProfileFeedActionCallback
import app.profile.ui.ProfileV6Callback
import app.profile.ui.ProfileViewModel2
import app.callbacks4.ArgsProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig2
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.getUserChatColor
import tv.heyo.app.feature.chat.showFragmentLoading
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.glip.ProfileActivity
import app.media3.DialogUtils
import app.media3.halfWidthSize
import app.media3.hide
import app.media3.show2
import xyz.schwaab.avvylib.AvatarView

/** The profile screen that ProfileActivity hosts (tag "ProfileFragmentV6"); its dispatchers name it ProfileFragmentV8. */
typealias ProfileFragmentV8 = ProfileFragmentV6

/**
 * The view model and the arguments are both resolved lazily. Each is built the first time
 * getViewModel or getArgs is called from a lifecycle method.
 */
class ProfileFragmentV6: Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. Outside that window it is null, and every
     * binding!! read in this class would throw.
     */
    var binding: FragmentProfileV6Binding? = null
    lateinit var glipListAdapter: GlipAdapter
    /**
     * Built on first access by ArgsProvider and cast to ProfileArgs. A result of any other type
     * makes the cast throw.
     */
    internal val profileArgs: ProfileActivity.ProfileArgs by lazy { ArgsProvider(this, 8)() as ProfileActivity.ProfileArgs }
    /**
     * A Koin view model scoped to this fragment. Its parameters come from a ProfileViewModelParams
     * supplier whose result is cast to ParametersHolder.
     */
    internal val profileViewModel: ProfileViewModel2 by viewModel<ProfileViewModel2>(
        parameters = { ProfileViewModelParams(this, 10)() as org.koin.core.parameter.ParametersHolder }
    )
    /**
     * Guards paging in scrollListener: while it is true, scrolling requests nothing. It starts out
     * true, so scrolling loads no page until the flag is cleared.
     */
    var isLoadingMore = true
    private val analytics: EventHandler<Event> by inject<EventHandler<Event>>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container only supplies layout params.
        val rootView = inflater.inflate(R.layout.activity_profile_extented, container, false)
        // Looks up every required child view; the first missing one ends the lookup with its id
        var id = R.id.ai_avatar
        // The do-while(false) body runs once. Each break@bind leaves with id still holding the
        // view that was not found. Lookups whose result is thrown away still make that view
        // required, even though it is never passed to the binding.
        bind@ do {
            val aiAvatar = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.appBar
            ViewBindings.findChildViewById<AppBarLayout>(rootView, id) ?: break@bind
            id = R.id.btn_achievements
            ViewBindings.findChildViewById<ImageButton>(rootView, id) ?: break@bind
            id = R.id.btn_add_instagram
            val btnAddInstagram = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@bind
            id = R.id.btn_add_twitch
            val btnAddTwitch = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@bind
            id = R.id.btn_add_youtube
            val btnAddYoutube = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@bind
            id = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<ImageButton>(rootView, id) ?: break@bind
            id = R.id.btn_menu
            val btnMenu = ViewBindings.findChildViewById<ImageButton>(rootView, id) ?: break@bind
            id = R.id.button_flow
            ViewBindings.findChildViewById<Flow>(rootView, id) ?: break@bind
            id = R.id.container
            val containerLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, id) ?: break@bind
            id = R.id.count_layout
            val countLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: break@bind
            id = R.id.edit_profile
            val editProfile = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.friendNotext
            val friendNotext = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.glipCount
            val glipCount = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.glip_recyclerview
            val glipRecyclerview = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: break@bind
            id = R.id.glipScore
            val glipScore = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.leaderboard_rank
            val leaderboardRank = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.leaderboard_rank_container
            val leaderboardRankContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, id) ?: break@bind
            id = R.id.linearLayout
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: break@bind
            id = R.id.message
            val message = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.player_bio
            val playerBio = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            id = R.id.profile_image
            val profileImage = ViewBindings.findChildViewById<AvatarView>(rootView, id) ?: break@bind
            id = R.id.profile_tier_progress
            val profileTierProgress = ViewBindings.findChildViewById<PercentageChartView>(rootView, id) ?: break@bind
            id = R.id.sort_title
            val sortTitle = ViewBindings.findChildViewById<AppCompatTextView>(rootView, id) ?: break@bind
            id = R.id.toolbar
            ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: break@bind
            id = R.id.top_layout
            val topLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: break@bind
            id = R.id.username
            val username = ViewBindings.findChildViewById<TextView>(rootView, id) ?: break@bind
            // The layout root must be a CoordinatorLayout, or this cast throws ClassCastException.
            val root = rootView as CoordinatorLayout
            binding = FragmentProfileV6Binding(
                root, aiAvatar, btnAddInstagram, btnAddTwitch,
                btnAddYoutube, btnBack, btnMenu, containerLayout, countLayout,
                editProfile, friendNotext, glipCount, glipRecyclerview, glipScore,
                leaderboardRank, leaderboardRankContainer, message, playerBio, profileImage,
                profileTierProgress, sortTitle, topLayout, username
            )
            return root
        } while (false)
        // Only reachable through a break, so id names the first child view that was not found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the same lazily created listener instance that bindProfile added. It has to run
        // before binding is set to null because it reads the binding.
        binding!!.glipRecyclerview.removeOnScrollListener(scrollListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches send a Profile event with the same visited user id and source. Only the
        // event name tells an own-profile visit apart from a visit to someone else.
        if (getViewModel().isOwnProfile()) {
            analytics.handle(
                Event.Profile(
                    "visited_own_profile",
                    mapOf(
                        "visited_user_id" to getArgs().userId,
                        "source" to getArgs().source
                    )
                )
            )
        } else {
            analytics.handle(
                Event.Profile(
                    "visited_other_user_profile",
                    mapOf(
                        "visited_user_id" to getArgs().userId,
                        "source" to getArgs().source
                    )
                )
            )
        }
        // The load starts before the observers are registered. LiveData hands an observer its
        // latest value once that observer becomes active, so a result that arrives early is still
        // delivered.
        getViewModel().loadProfile()
        showFragmentLoading("")
        getViewModel().profile.observe(viewLifecycleOwner, LiveDataDispatcher(8, ActionLambda(this, 18)))
        binding!!.btnBack.setOnClickListener { requireActivity().onBackPressed() }
        // Rebuilt on every onViewCreated. It must exist before scrollListener reads
        // glipListAdapter.itemCount, because the property is lateinit.
        glipListAdapter = GlipAdapter(
            halfWidthSize, ProfileFeedActionCallback(this)
        )

        binding!!.glipRecyclerview.adapter = glipListAdapter
        getViewModel().glips.observe(viewLifecycleOwner, LiveDataObserverDispatcher(8, ProfileV6Callback(this, 0)))

        binding!!.sortTitle.setOnClickListener(
            ClickHandler(
                this,
                26
            )
        )

        // User ids found in either string set get no glip list and no count row. Later code still
        // binds these hidden views.
        if (StringSets.stringSetC.contains(getArgs().userId) || StringSets.stringSetD.contains(getArgs().userId)) {
            binding!!.glipRecyclerview.visibility = View.GONE
            binding!!.countLayout.visibility = View.GONE
        }

        // The buttons are shown before any profile arrives. bindProfile later relabels or hides
        // them based on the loaded social links.
        showSocialButtons()
        binding!!.btnAddInstagram.setOnClickListener(
            ClickHandler2(
                this,
                23
            )
        )
        binding!!.btnAddTwitch.setOnClickListener(
            Click2ClickDispatcher(
                this,
                22
            )
        )

        binding!!.btnAddYoutube.setOnClickListener(
            ClickDispatcher(
                this,
                26
            )
        )

        // Replaces the container's content with a profile-type social feed for the same user id as
        // these arguments.
        childFragmentManager.beginTransaction().replace(R.id.container, SocialFeedFragment.Factory.create(FeedType.PROFILE.type, getArgs().userId)).commit()
    }
    /**
     * Shows a text input dialog titled with the Twitch prompt. The entered text goes to the
     * DispatchFunction built from this fragment.
     */
    fun openTwitchNameDialog() {
        DialogUtils.showInputDialog(
            requireContext(),
            getString(R.string.enter_twitch_name), DispatchFunction(
                this,
                22
            )
        )

    }

    /**
     * Same dialog flow as openTwitchNameDialog, but with the YouTube channel prompt and a
     * CallbackDispatcher callback.
     */
    fun openYoutubeChannelDialog() {
        DialogUtils.showInputDialog(
            requireContext(),
            getString(R.string.enter_youtube_channel), CallbackDispatcher(
                this,
                18
            )
        )
    }

    /**
     * Recolours the item title with the error colour.
     */
    fun tintErrorMenuItem(item: MenuItem) {
        val title = item.title
        val primaryColor = ContextCompat.getColor(
            this.requireContext(),
            R.color.utility_error
        )
        // The span covers the whole title, from 0 to its length, so every character gets the
        // colour. An empty title gets a span that covers nothing.
        val spannableString = SpannableString(title).apply {
            setSpan(ForegroundColorSpan(primaryColor), 0, this.length, 0)
        }
        item.title = spannableString
    }

    fun getArgs(): ProfileActivity.ProfileArgs = profileArgs
    /**
     * Returns a fixed web address prefix for YouTube, Twitch and Instagram, and an empty string
     * for any other platform value.
     */
    fun getSocialUrlPrefix(platform: ProfileActivity.SocialPlatform): String {
        return when (platform) {
            ProfileActivity.SocialPlatform.YOUTUBE -> "https://www.youtube.com/c/"
            ProfileActivity.SocialPlatform.TWITCH -> "https://www.twitch.tv/"
            ProfileActivity.SocialPlatform.INSTA -> "https://instagram.com/"
            else -> ""
        }
    }

    fun getViewModel(): ProfileViewModel2 = profileViewModel

    // Saves the Instagram name entered in the add-Instagram dialog (DispatchingCallback kind 16).
    fun saveInstagramName(name: String) {
        app.callbacks5.DispatchingCallback(this, 16).invoke(name)
    }

    fun hideSocialButtons(){
        // Own profiles keep all three buttons so the user can add links. Only another user's
        // profile loses them.
        if (getViewModel().isOwnProfile())
            return
        hide(binding!!.btnAddYoutube)
        hide(binding!!.btnAddTwitch)
        hide(binding!!.btnAddInstagram)
    }

    fun openDirectChat(profileData: UserProfile) {

        // The dialog is shown before the direct chat lookup starts. It is then handed to
        // StreakDialogHandler together with this fragment, because nothing else here keeps a
        // reference to dismiss it.
        val progressDialog = ProgressDialog(requireContext())
        progressDialog.setMessage(getString(R.string.please_wait))
        progressDialog.show()

        MessageDatabase.findDirectChatGroup(
            requireContext(),
            User(profileData.userId, profileData.username),
            StreakDialogHandler(this, progressDialog, 2)
        )

    }


    fun showProfileMenu(anchorView: View, platform: ProfileActivity.SocialPlatform, username: String) {
        // The themed wrapper makes the popup use the PopupMenuProfile style.
        val wrapper: Context = ContextThemeWrapper(requireContext(), R.style.PopupMenuProfile)
        val popupMenu = PopupMenu(wrapper, anchorView, 0)
        popupMenu.menuInflater.inflate(R.menu.login_element, popupMenu.menu)
        val menu = popupMenu.menu
        // setOptionalIconsVisible exists only on MenuBuilder, so the call is guarded by a type
        // check. Any other menu type shows its items without icons being forced on.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }

        // When viewing someone else's profile, only the edit-link entry is removed. The listener
        // receives the platform, the username and a context to act on whichever item is picked.
        if(!getViewModel().isOwnProfile()){
            menu.removeItem(R.id.menu_edit_link)
        }

        popupMenu.setOnMenuItemClickListener(SocialLinkMenuListener(platform, username, requireContext()))
        popupMenu.show()
    }

    /**
     * Recomputes labels, visibility and click listeners from profileData each time it is called.
     * Many views are only shown here and never hidden, so their starting state comes from the
     * layout.
     */
    fun bindProfile(profileData: UserProfile) {
        // A rank of exactly "-" hides the rank text; any other value is shown as given.
        if (profileData.rank == "-") {
            hide(binding!!.leaderboardRank)
        } else {
            binding!!.leaderboardRank.text = profileData.rank
        }

        if (profileData.bio.isNotEmpty()) {
            show2(binding!!.playerBio)
            binding!!.playerBio.text = profileData.bio
        } else {
            hide(binding!!.playerBio)
        }

        // Fallback palette for the tier chart. Only the third gradient slot can change, taking the
        // user's chat colour when one exists.
        val defaultMiddleColor = Color.parseColor("#508AFF")
        val defaultCenterColor = Color.parseColor("#B441FF")
        val defaultEndColor = Color.parseColor("#0035A0")
        val defaultBorderColor = Color.parseColor("#FFFFFF")
        val defaultProgressColor = Color.parseColor("#FFFFFF")

        // The chart is always drawn full, at 100 and without animation, so the gradient is what
        // varies between users. If getUserChatColor returns null for the username, the default
        // centre colour fills that slot.
        binding!!.profileTierProgress.setProgress(100F, false)
        binding!!.profileTierProgress.setGradientColors(
            2, intArrayOf(
                defaultProgressColor,
                defaultMiddleColor,
                getUserChatColor(profileData.username) ?: defaultCenterColor,
                defaultEndColor,
                defaultBorderColor
            )
            , null, 0F
        )
        show2(binding!!.profileTierProgress)
        show2(binding!!.topLayout)

        binding!!.glipScore.text = profileData.score.toString()
        binding!!.glipCount.text ="${profileData.totalClips} ${getString(R.string.glips)}"
        // Glide loads the picture into the avatar with every cache variant kept on disk. The mini
        // placeholder shows until the image arrives.
        Glide.with(binding!!.root.context)
            .load(profileData.profilePictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini)
            .into(binding!!.profileImage)
        binding!!.btnMenu.setOnClickListener(ViewClickDispatcher(8, this, profileData))
        binding!!.username.text = "@${profileData.displayName}"
        // Added on each bindProfile call and removed once in onDestroyView.
        binding!!.glipRecyclerview.addOnScrollListener(scrollListener)

        // Any exception while setting the social labels hides the buttons. That is the same
        // outcome as a profile with no social data.
        try {
            if(profileData.social!=null){
                showSocialButtons()
                // Each label uses its add string when the link is null or empty, and the platform
                // string otherwise. For example, an empty youtube and a set twitch give
                // add_youtube and twitch.
                binding!!.btnAddYoutube.text = if(profileData.social?.youtube.isNullOrEmpty()){
                    getString(R.string.add_youtube)
                }else{
                    getString(R.string.youtube)
                }

                binding!!.btnAddInstagram.text = if(profileData.social?.instagram.isNullOrEmpty()){
                    getString(R.string.add_instagram)
                }else{
                    getString(R.string.instagram)
                }

                binding!!.btnAddTwitch.text = if(profileData.social?.twitch.isNullOrEmpty()){
                    getString(R.string.add_twitch)
                }else{
                    getString(R.string.twitch)
                }

                // On another user's profile, a platform with no link hides its button instead of
                // offering to add one.
                if(!getViewModel().isOwnProfile()){
                    if(profileData.social?.youtube.isNullOrEmpty()){
                        hide(binding!!.btnAddYoutube)
                    }

                    if(profileData.social?.instagram.isNullOrEmpty()){
                        hide(binding!!.btnAddInstagram)
                    }

                    if(profileData.social?.twitch.isNullOrEmpty()){
                        hide(binding!!.btnAddTwitch)
                    }
                }

            }else{
                hideSocialButtons()
            }
        }catch (e:Exception){
            hideSocialButtons()
        }


        // Builds the friend summary line from up to three parts joined by " • ". These are the
        // friend count, then a request count on the user's own profile or a mutual count on
        // someone else's.
        val stringBuilder = StringBuilder()

        // One friend gives "1 " plus the friend string. Three friends give "3 " plus the
        // lowercased friends string. Zero adds nothing.
        if (profileData.friends > 0) {
            stringBuilder.append(profileData.friends)
            stringBuilder.append(" ")

            if (profileData.friends == 1)
                stringBuilder.append(getString(R.string.friend))
            else {
                stringBuilder.append(getString(R.string.friends).lowercase())
            }
        }

        binding!!.friendNotext.setOnClickListener(FriendListClickDispatcher(this, 28))

        // Only ever made visible here. With 0 friends, the visibility depends on the request
        // branch below or on the layout.
        if (profileData.friends > 0)
            binding!!.friendNotext.visibility = View.VISIBLE

        if (getViewModel().isOwnProfile()) {
            if (profileData.receivedRequest > 0) {

                // With no friends, the separator is skipped and the text is made visible here
                // instead. For example, 0 friends and 2 requests gives "2 " plus the lowercased
                // requests string.
                if (profileData.friends > 0) {
                    stringBuilder.append(" • ")
                } else {
                    binding!!.friendNotext.visibility = View.VISIBLE
                }

                stringBuilder.append(profileData.receivedRequest)
                stringBuilder.append(" ")

                if (profileData.receivedRequest == 1)
                    stringBuilder.append(getString(R.string.request))
                else {
                    stringBuilder.append(getString(R.string.requests).lowercase())
                }
            }

            // On the user's own profile, the main button gets the ProfileV8ClickListener. Whether
            // the avatar button appears depends on the remote flag below.
            binding!!.editProfile.setOnClickListener(
                ProfileV8ClickListener(
                    this,
                    1
                )
            )

            // Read from Firebase Remote Config on every bind. A false value hides aiAvatar.
            if(RemoteConfig2.getInstance().getBoolean("show_avatar_creation")){
                binding!!.aiAvatar.setOnClickListener(ClicksClickDispatcher(this, 26))
                show2(binding!!.aiAvatar)
            }else{
                hide(binding!!.aiAvatar)
            }
        } else {
            // The mutual count always follows " • ". So with 0 friends and 2 mutuals the text
            // becomes " • 2 " plus the mutual string, starting with the separator.
            if (profileData.mutualFriends > 0 && profileData.mutualFriends > 0) {
                stringBuilder.append(" • ")
                stringBuilder.append(profileData.mutualFriends)
                stringBuilder.append(" ")

                stringBuilder.append(
                    getString(
                        R.string.mutual
                    )
                )

            }
            // For a friend, the main button carries the message label and the separate message
            // button is hidden.
            if (profileData.isFriend) {
                binding!!.editProfile.text=getString(R.string.message)

                binding!!.editProfile.setOnClickListener(
                    Listeners2ClickDispatcher(
                        14,
                        this,
                        profileData
                    )
                )
                hide(binding!!.message)
            } else {
                // The label comes from requestType: "received" and "sent" each have their own
                // string, and any other value falls back to add_friend.
                if(profileData.requestType == "received"){
                    binding!!.editProfile.text = getString(R.string.accept_request)
                }else if(profileData.requestType == "sent"){
                    binding!!.editProfile.text = getString(R.string.friend_requested)
                }else{
                    binding!!.editProfile.text = getString(R.string.add_friend)
                }

                binding!!.editProfile.setOnClickListener(
                    ChatViewClickDispatcher(
                        10,
                        profileData,
                        this
                    )
                )
                // The separate message button appears only when the current user id is in
                // RemoteConfig.createGroupIds. Otherwise its visibility is left unchanged.
                if (RemoteConfig.createGroupIds.contains(getCurrentUserId())) {
                    show2(binding!!.message)
                    binding!!.message.setOnClickListener(
                        DispatchClickListener(
                            12,
                            this,
                            profileData
                        )
                    )

                }
            }
        }

        // Set after every branch has appended its part. An empty builder leaves the text empty.
        binding!!.friendNotext.text = stringBuilder.toString()
    }

    /**
     * Shows all three social buttons unconditionally. Used before data loads and whenever the
     * profile has a social object.
     */
    fun showSocialButtons(){
        show2(binding!!.btnAddYoutube)
        show2(binding!!.btnAddTwitch)
        show2(binding!!.btnAddInstagram)
    }

    // Loads the next page of glips when the list is scrolled close to its end
    private val scrollListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls, where dy is greater than 0, can trigger paging.
                if (dy > 0) {
                    if (!isLoadingMore) {
                        val totalItemCount = glipListAdapter.itemCount
                        // The list must use a GridLayoutManager. Any other manager makes the cast
                        // throw, and a missing one fails on the !!.
                        val lastVisibleItem = (binding!!.glipRecyclerview.layoutManager!! as GridLayoutManager).findLastVisibleItemPosition()
                        val visibleThreshold = 4
                        // With 20 items and the last visible item at 16, the gap is 4, which is at
                        // most 4, so refresh runs. With the last visible item at 15, the gap is 5
                        // and nothing happens.
                        if (totalItemCount - lastVisibleItem <= visibleThreshold) {
                            getViewModel().refresh()
                            // Set straight after the request so later onScrolled calls do not
                            // request again while the flag stays true.
                            isLoadingMore = true
                        }
                    }
                }
            }
        }
    }

}
