/*
 * Shows a user's profile screen. onCreateView inflates the layout and builds a ProfileBinding from
 * every required child view, failing fast if one is absent. onViewCreated starts the load on the
 * activity-scoped view model, logs a visit event and observes the profile with the view's
 * lifecycle. bindProfile fills rank, bio, avatar, social links, friend text and action buttons,
 * then builds a list of tab ordinals. That list feeds both the ViewPager adapter and the tab
 * buttons' click handlers, and updateTabUI keeps the pager page and the selected button in step.
 * The binding exists only between onCreateView and onDestroyView, and every method dereferences it
 * with !!, so they must run while the view is alive.
 */
package tv.heyo.app.feature.profile.view

import app.click2.ClickHandler as EditClickHandler
import analytics.AnalyticsManager
import android.app.ProgressDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import androidx.fragment.app.FragmentStatePagerAdapter as h0_2
import app.callbacks5.ActionDispatcher
import app.chat.callbacks.MessageDatabase
import app.click.ClickDispatcher
import app.click.ClickHandler
import app.click.ClickHandler2 as FriendMessageClickHandler
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.cyderen.base.data.models.UserProfile
import app.ui.binding.ProfileBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import glip.gg.R
import app.clicks2.ClickActionHandler
import app.clicks2.ClickDispatcher2 as FriendsClickListener
import app.clicks2.ClickDispatcher as SocialClickDispatcher
import app.listeners.DispatchClickListener
import app.listeners.FeedEventObserver
import app.listeners.ClickDispatcher as TabClickDispatcher
import app.listeners.ViewClickDispatcher
import app.dispatch4.LinkMenuHandler
import app.profile.ui.ProfileClickHandler
import app.profile.ui.ProfileV7Callback
import app.profile.ui.ProfileV7ChatCallback
import app.profile.ui.ProfileViewModel2
import app.callbacks4.ClickRouter
import app.util2.TaskAction
import tv.heyo.app.BaseFragment
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.chat.getCurrentUserId
import tv.heyo.app.feature.chat.setFragmentArgs
import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.glip.ProfileActivity
import tv.heyo.app.ui.utils.NonSwipeableViewPager
import tv.heyo.app.view.CircleImageView
import tv.heyo.app.wallet.WalletHelper
import app.media3.DialogUtils
import app.media3.hide
import app.media3.show
import app.media4.StringSets
import app.feed.ViewClickHandler
import java.util.Locale

/**
 * A plain Fragment; any saved state it needs comes from the view model and the lazily read
 * arguments.
 */
class ProfileFragmentV7 : Fragment() {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView; reading it with !! outside
     * that window throws.
     */
    var binding: ProfileBinding? = null
    /**
     * The initializer is a TaskAction built from this fragment and 7; it runs once, on the first
     * read of profileArgs.
     */
    private val argsLazy: Lazy<Any?> = lazy(TaskAction(this, 7))
    /**
     * Casts the lazy value on every read; a value of another type throws ClassCastException here.
     */
    val profileArgs: ProfileActivity.ProfileArgs
        get() = argsLazy.value as ProfileActivity.ProfileArgs
    /**
     * Scoped to the activity, so fragments of the same activity share one instance. The userId
     * parameter is used only when that instance is first created, and a null userId throws at that
     * point.
     */
    val viewModel: ProfileViewModel2 by activityViewModel { parametersOf(profileArgs.userId!!) }

    /**
     * bindProfile reads this flag and clears it, so the wallet-created check mark appears on one
     * bind only.
     */
    var walletJustCreated: Boolean = false

    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Builds the binding by hand rather than through a generated inflate call; each lookup below
     * depends on the layout ids.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.profile_earn_fragment_layout, container, false)
        // Looks up every child view of the layout; the first missing one is reported by its id
        var id = R.id.add_friend
        // Any failed lookup leaves this block through return@run and falls through to the throw;
        // only a complete set of views reaches return rootView.
        run {
            val addFriend = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.appBar
            // appBar, my_wallet and profile_container are checked for presence only; they are not
            // passed to the binding.
            ViewBindings.findChildViewById<AppBarLayout>(view, id) ?: return@run
            id = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_edit
            val btnEdit = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_menu
            val btnMenu = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.check_own_profile_btn
            val checkOwnProfileBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.empty_text
            val emptyText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.empty_view
            val emptyView = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.facebook
            val facebook = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.friendNotext
            val friendNotext = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.games
            val games = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.glips
            val glips = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.instagram
            val instagram = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.ivWalletCreated
            val ivWalletCreated = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.leaderboard_rank
            val leaderboardRank = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.message
            val message = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.my_wallet
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.my_wallet_container
            val myWalletContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.nft
            val nft = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.player_bio
            val playerBio = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plus_facebook
            val plusFacebook = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plus_instagram
            val plusInstagram = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plus_tiktok
            val plusTiktok = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plus_twitch
            val plusTwitch = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.plus_youtube
            val plusYoutube = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.profile_bg
            val profileBg = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.profile_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.profile_img
            val profileImg = ViewBindings.findChildViewById<CircleImageView>(view, id) ?: return@run
            id = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.social_container
            val socialContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.tab_container
            val tabContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.tiktok
            val tiktok = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.tournament
            val tournament = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.twitch
            val twitch = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.username
            val username = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById<NonSwipeableViewPager>(view, id) ?: return@run
            id = R.id.walletProgressBar
            val walletProgressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.youtube
            val youtube = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            // Assumes the layout root is a CoordinatorLayout; any other root type throws
            // ClassCastException.
            val rootView = view as CoordinatorLayout
            // Arguments are positional and must follow the ProfileBinding constructor order
            // exactly, since many neighbours share a type such as TextView or FrameLayout.
            this.binding = ProfileBinding(
                rootView, addFriend, btnBack, btnEdit,
                btnMenu, checkOwnProfileBtn, emptyText, emptyView, facebook,
                friendNotext, games, glips, instagram, ivWalletCreated,
                leaderboardRank, message, myWalletContainer, nft, playerBio,
                plusFacebook, plusInstagram, plusTiktok, plusTwitch, plusYoutube,
                profileBg, profileImg, progressBar, socialContainer, tabContainer,
                tiktok, tournament, twitch, username,
                viewPager, walletProgressBar, youtube
            )
            return rootView
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops all view references once the view is gone, while the fragment itself may still be
        // kept, for example on a back stack.
        this.binding = null
    }

    /**
     * Starts the load, shows the spinner, logs the visit, registers the profile observer, then
     * wires the back button and social buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.viewModel.loadProfile()
        this.binding!!.progressBar.show()

        // Both branches log the same userId and source; only the event name depends on whether the
        // profile is the viewer's own.
        if (this.viewModel.isOwnProfile()) {
            AnalyticsManager.logEvent(
                "visited_own_profile",
                mapOf("visited_user_id" to this.profileArgs.userId, "source" to this.profileArgs.source)
            )
        } else {
            AnalyticsManager.logEvent(
                "visited_other_user_profile",
                mapOf("visited_user_id" to this.profileArgs.userId, "source" to this.profileArgs.source)
            )
        }

        // Registered against the view lifecycle owner, so no updates arrive after onDestroyView
        // has nulled the binding.
        this.viewModel.profile.observe(this.getViewLifecycleOwner(), FeedEventObserver(11, ProfileV7Callback(this, 0)))
        this.binding!!.btnBack.setOnClickListener(ClickDispatcher(this, 27))
        // A userId found in either of the two StringSets sets hides the pager. bindProfile still
        // builds the tabs and their buttons.
        if (this.profileArgs.userId in StringSets.stringSetC || this.profileArgs.userId in StringSets.stringSetD) {
            this.binding!!.viewPager.visibility = View.GONE
        }
        // Each social frame gets its own handler object built from this fragment and an int code;
        // what each code triggers is decided inside those handler classes.
        this.binding!!.instagram.setOnClickListener(ClickHandler(this, 22))
        this.binding!!.facebook.setOnClickListener(ProfileClickHandler(this, 0))
        this.binding!!.tiktok.setOnClickListener(ProfileClickHandler(this, 2))
        this.binding!!.twitch.setOnClickListener(ProfileClickHandler(this, 3))
        this.binding!!.youtube.setOnClickListener(SocialClickDispatcher(this, 27))
    }

    fun showInstagramNameDialog() {
        // The entered text is handled by the ActionDispatcher built from this fragment and 17.
        DialogUtils.showInputDialog(this.requireContext(), getString(R.string.enter_instagram_name), ActionDispatcher(this, 17))
    }

    /**
     * Recolours a menu item's whole title with the error colour. For a title "Delete" the span
     * covers 0 to 6, and an empty title gets an empty span.
     */
    fun tintMenuItemError(menu: MenuItem) {
        val title = menu.title
        val spannable = SpannableString(title)
        val context = this.requireContext()
        val color = ContextCompat.getColor(context, R.color.utility_error)
        val span = ForegroundColorSpan(color)
        // Flag 0 is passed as the span flags; the span is set over the full current length.
        spannable.setSpan(span, 0, spannable.length, 0)
        menu.title = spannable
    }

    /**
     * The when is exhaustive over the enum, so it needs no else, and adding a platform constant
     * stops compilation until a base URL is given here.
     */
    fun getSocialBaseUrl(tab: ProfileActivity.SocialPlatform): String {
        val url: String = when (tab) {
            ProfileActivity.SocialPlatform.FACEBOOK -> "https://facebook.com/"
            ProfileActivity.SocialPlatform.TWITCH -> "https://www.twitch.tv/"
            ProfileActivity.SocialPlatform.YOUTUBE -> "https://www.youtube.com/c/"
            ProfileActivity.SocialPlatform.TIKTOK -> "https://tiktok.com/"
            ProfileActivity.SocialPlatform.INSTA -> "https://instagram.com/"
        }
        return url
    }

    /**
     * The progress dialog is shown before the lookup starts and is handed to ProfileV7ChatCallback
     * together with this fragment. The chat User is built from only the profile's userId and
     * username.
     */
    fun openChatWithUser(response: UserProfile) {
        val dialog = ProgressDialog(this.requireContext())
        dialog.setMessage(getString(R.string.please_wait))
        dialog.show()
        val user = User(response.userId, response.username)
        val context = this.requireContext()
        val callback = ProfileV7ChatCallback(this, dialog)
        MessageDatabase.findDirectChatGroup(context, user, callback)
    }

    /**
     * tab is a ProfileTab ordinal and tabs lists ordinals in page order, so indexOf maps an
     * ordinal to a page index. For the own-profile list [TOURNAMENT, GLIPS, GAMES, NFTS], GAMES
     * maps to page 2.
     */
    fun updateTabUI(tab: Int, tabs: List<Int>) {
        val indexOf = tabs.indexOf(tab)

        // Does nothing when the pager is already on that page, so the buttons' selected state is
        // left as it is.
        if (indexOf != this.binding!!.viewPager.getCurrentItem()) {
            this.binding!!.viewPager.setCurrentItem(indexOf)
            // Every tab button is cleared first, so exactly one ends up selected; an ordinal
            // matching none of the four selects glips.
            this.binding!!.glips.setSelected(false)
            this.binding!!.nft.setSelected(false)
            this.binding!!.games.setSelected(false)
            this.binding!!.tournament.setSelected(false)

            if (tab == ProfileActivity.ProfileTab.GLIPS.ordinal) {
                this.binding!!.glips.setSelected(true)
            } else if (tab == ProfileActivity.ProfileTab.NFTS.ordinal) {
                this.binding!!.nft.setSelected(true)
            } else if (tab == ProfileActivity.ProfileTab.GAMES.ordinal) {
                this.binding!!.games.setSelected(true)
            } else if (tab == ProfileActivity.ProfileTab.TOURNAMENT.ordinal) {
                this.binding!!.tournament.setSelected(true)
            } else {
                this.binding!!.glips.setSelected(true)
            }
        }
    }

    /**
     * view must be non-null because it is forced with !! as the popup anchor. The themed wrapper
     * applies the PopupMenuProfile style to the menu.
     */
    fun showSocialPopupMenu(view: View?, socialType: ProfileActivity.SocialPlatform, socialId: String) {
        val context = ContextThemeWrapper(this.requireContext(), R.style.PopupMenuProfile)
        val popup = PopupMenu(context, view!!, 0)
        val inflater = popup.menuInflater
        val menu = popup.menu
        inflater.inflate(R.menu.login_element, menu)

        // setOptionalIconsVisible exists only on MenuBuilder, hence the type check before showing
        // item icons.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        // Only the profile owner keeps the edit-link entry; on other profiles it is removed before
        // the popup is shown.
        if (!this.viewModel.isOwnProfile()) {
            menu.removeItem(R.id.menu_edit_link)
        }

        // LinkMenuHandler receives the platform, the handle and this fragment and handles every
        // item choice.
        popup.setOnMenuItemClickListener(LinkMenuHandler(socialType, socialId, this))
        popup.show()
    }

    /**
     * Fills the header from one loaded profile. Each call replaces click listeners that capture
     * this profile, so a later bind rebinds every button to the newer data.
     */
    fun bindProfile(profile: UserProfile) {
        // "-" marks an unranked user and hides the rank; otherwise a rank of "12" is shown as
        // "#12".
        if (profile.rank == "-") {
            this.binding!!.leaderboardRank.hide()
        } else {
            val rank = "#" + profile.rank
            this.binding!!.leaderboardRank.text = rank
        }

        // The bio view is shown only for a non-empty bio and hidden otherwise.
        if (profile.bio.isNotEmpty()) {
            this.binding!!.playerBio.show()
            this.binding!!.playerBio.text = profile.bio
        } else {
            this.binding!!.playerBio.hide()
        }

        // Loads the avatar with the root view's context and caches every variant on disk. The mini
        // placeholder shows until the image arrives.
        Glide.with(this.binding!!.rootView.context)
            .load(profile.profilePictureUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.glip_placeholder_mini)
            .into(this.binding!!.profileImg)

        this.binding!!.btnMenu.setOnClickListener(DispatchClickListener(13, this, profile))
        this.binding!!.username.text = "@" + profile.displayName

        // Any exception while reading the social block hides the social row on another user's
        // profile; the owner's row is left as it is.
        try {
            if (profile.social != null) {
                this.binding!!.socialContainer.show()
                // On the owner's profile each platform shows its "plus" marker when its handle is
                // null or empty, and hides it when a handle is present.
                if (this.viewModel.isOwnProfile()) {
                    if (profile.social?.youtube == null || profile.social?.youtube?.isEmpty()!!) {
                        this.binding!!.plusYoutube.show()
                    } else {
                        this.binding!!.plusYoutube.hide()
                    }

                    if (profile.social?.instagram == null || profile.social?.instagram?.isEmpty()!!) {
                        this.binding!!.plusInstagram.show()
                    } else {
                        this.binding!!.plusInstagram.hide()
                    }

                    if (profile.social?.twitch == null || profile.social?.twitch?.isEmpty()!!) {
                        this.binding!!.plusTwitch.show()
                    } else {
                        this.binding!!.plusTwitch.hide()
                    }

                    if (profile.social?.tiktok == null || profile.social?.tiktok?.isEmpty()!!) {
                        this.binding!!.plusTiktok.show()
                    } else {
                        this.binding!!.plusTiktok.hide()
                    }

                    if (profile.social?.facebook == null || profile.social?.facebook?.isEmpty()!!) {
                        this.binding!!.plusFacebook.show()
                    } else {
                        this.binding!!.plusFacebook.hide()
                    }
                } else {
                    // On another user's profile the frame of each platform without a handle is
                    // hidden. Frames are never re-shown here, so a hidden frame stays hidden on
                    // later binds.
                    if (profile.social?.youtube == null || profile.social?.youtube?.isEmpty()!!) {
                        this.binding!!.youtube.hide()
                    }
                    if (profile.social?.instagram == null || profile.social?.instagram?.isEmpty()!!) {
                        this.binding!!.instagram.hide()
                    }
                    if (profile.social?.twitch == null || profile.social?.twitch?.isEmpty()!!) {
                        this.binding!!.twitch.hide()
                    }
                    if (profile.social?.facebook == null || profile.social?.facebook?.isEmpty()!!) {
                        this.binding!!.facebook.hide()
                    }
                    if (profile.social?.tiktok == null || profile.social?.tiktok?.isEmpty()!!) {
                        this.binding!!.tiktok.hide()
                    }
                }
            } else {
                // With no social data at all, the row stays for the owner and is hidden for anyone
                // else.
                if (!this.viewModel.isOwnProfile()) {
                    this.binding!!.socialContainer.hide()
                }
            }
        } catch (e: Exception) {
            if (!this.viewModel.isOwnProfile()) {
                this.binding!!.socialContainer.hide()
            }
        }

        // Builds the line under the name. For example, 3 friends and 2 received requests on the
        // owner's profile give "3 " + friends text + " • 2 " + requests text. The plural words are
        // lowercased with Locale.ROOT; the singular strings are used as they are.
        val text = StringBuilder()
        if (profile.friends > 0) {
            text.append(profile.friends)
            text.append(" ")
            text.append(if (profile.friends == 1) getString(R.string.friend) else getString(R.string.friends).lowercase(Locale.ROOT))
        }
        // The listener is set on every bind. The view is made visible only when there is something
        // to show, and this method never hides it.
        this.binding!!.friendNotext.setOnClickListener(FriendsClickListener(this, 26))

        if (profile.friends > 0) {
            this.binding!!.friendNotext.setVisibility(View.VISIBLE)
        }

        // Owner's profile: request count, edit button and wallet entry. Another user's profile:
        // add-friend or message actions and the mutual-friend count.
        if (this.viewModel.isOwnProfile()) {
            if (profile.receivedRequest > 0) {
                // The separator is added only when the friend count was written first. Otherwise
                // the view is made visible here, because the friends check above did not do it.
                if (profile.friends > 0) {
                    text.append(" \u2022 ")
                } else {
                    this.binding!!.friendNotext.setVisibility(View.VISIBLE)
                }
                text.append(profile.receivedRequest)
                text.append(" ")
                text.append(if (profile.receivedRequest == 1) getString(R.string.request) else getString(R.string.requests).lowercase(Locale.ROOT))
            }
            this.binding!!.btnEdit.setOnClickListener(EditClickHandler(this, 27))
            this.binding!!.myWalletContainer.show()
            this.binding!!.addFriend.hide()
            this.binding!!.myWalletContainer.show()
            this.binding!!.myWalletContainer.setOnClickListener(ProfileClickHandler(this, 1))

            // The wallet spinner is hidden in both cases. The check mark appears only when the
            // wallet is connected and walletJustCreated is set, and the flag is cleared right
            // away.
            if (WalletHelper.isWalletConnected()) {
                this.binding!!.walletProgressBar.hide()
                if (this.walletJustCreated) {
                    this.binding!!.ivWalletCreated.show()
                    this.walletJustCreated = false
                }
            } else {
                this.binding!!.walletProgressBar.hide()
            }
            this.binding!!.btnEdit.show()
        } else {
            // The wallet entry is hidden and the add-friend button is shown for anyone who is not
            // the owner.
            this.binding!!.myWalletContainer.hide()
            this.binding!!.addFriend.show()
            if (profile.mutualFriends > 0) {
                if (profile.mutualFriends > 0) {
                    text.append(" \u2022 ")
                    text.append(profile.mutualFriends)
                    text.append(" ")
                    text.append(getString(R.string.mutual))
                }
            }
            // For a friend, the add-friend button turns into a message button with its own
            // handler, and the separate message button is hidden.
            if (profile.isFriend) {
                this.binding!!.addFriend.text = getString(R.string.message)
                this.binding!!.addFriend.setOnClickListener(FriendMessageClickHandler(5, this, profile))
                this.binding!!.message.hide()
            } else {
                // The label follows requestType ("received", "sent", or anything else), but all
                // three cases share one ProfileClickHandler built with code 5 and this profile.
                if (profile.requestType == "received") {
                    this.binding!!.addFriend.text = getString(R.string.accept_request)
                } else if (profile.requestType == "sent") {
                    this.binding!!.addFriend.text = getString(R.string.friend_requested)
                } else {
                    this.binding!!.addFriend.text = getString(R.string.add_friend)
                }
                val addFriend = this.binding!!.addFriend
                val listener = ProfileClickHandler(this, 5, profile)
                addFriend.setOnClickListener(listener)

                // The separate message button appears only when the current user's id is listed in
                // RemoteConfig.createGroupIds.
                if (RemoteConfig.createGroupIds.contains(getCurrentUserId())) {
                    this.binding!!.message.show()
                    this.binding!!.message.setOnClickListener(ViewClickHandler(7, this, profile))
                }
            }
        }
        // Written once after all the appends, so the friend, request and mutual parts appear
        // together in one string.
        this.binding!!.friendNotext.text = text.toString()

        // Tab ordinals in display order. The owner always gets four in a fixed order; others get
        // GLIPS only when they have clips, and otherwise the list is empty.
        val tearm = ArrayList<Int>()
        if (this.viewModel.isOwnProfile()) {
            tearm.add(ProfileActivity.ProfileTab.TOURNAMENT.ordinal)
            tearm.add(ProfileActivity.ProfileTab.GLIPS.ordinal)
            tearm.add(ProfileActivity.ProfileTab.GAMES.ordinal)
            tearm.add(ProfileActivity.ProfileTab.NFTS.ordinal)
        } else if (profile.totalClips > 0) {
            tearm.add(ProfileActivity.ProfileTab.GLIPS.ordinal)
        }
        // setOffscreenPageLimit uses the tab count, so every page stays attached once created.
        // Each tab button handler gets this same list so it can map its ordinal to a page index.
        if (tearm.size > 0) {
            this.binding!!.tabContainer.show()
            this.binding!!.viewPager.setOffscreenPageLimit(tearm.size)
            val fragmentManager = this.getChildFragmentManager()
            // Uses the child fragment manager, so the page fragments belong to this fragment
            // rather than the activity.
            val tabsAdapter = ProfileTabsAdapter(tearm, this.profileArgs, fragmentManager)
            this.binding!!.viewPager.setAdapter(tabsAdapter)
            this.binding!!.tournament.setOnClickListener(TabClickDispatcher(9, this, tearm))
            this.binding!!.glips.setOnClickListener(ViewClickDispatcher(9, this, tearm))
            this.binding!!.nft.setOnClickListener(ClickActionHandler(10, this, tearm))
            this.binding!!.games.setOnClickListener(ClickRouter(8, this, tearm))
            // Shows a button for each listed tab and selects the one at index 0, matching the
            // pager's initial page. For the owner, tournament starts selected.
            var index = 0
            for (tab in tearm) {
                if (tab == ProfileActivity.ProfileTab.GAMES.ordinal) {
                    this.binding!!.games.show()
                    if (index == 0) {
                        this.binding!!.games.setSelected(true)
                    }
                } else {
                    if (tab == ProfileActivity.ProfileTab.NFTS.ordinal) {
                        this.binding!!.nft.show()
                        if (index == 0) {
                            this.binding!!.nft.setSelected(true)
                        }
                    } else if (tab == ProfileActivity.ProfileTab.GLIPS.ordinal) {
                        this.binding!!.glips.show()
                        if (index == 0) {
                            this.binding!!.glips.setSelected(true)
                        }
                    } else if (tab == ProfileActivity.ProfileTab.TOURNAMENT.ordinal) {
                        this.binding!!.tournament.show()
                        if (index == 0) {
                            this.binding!!.tournament.setSelected(true)
                        }
                    } else {
                        // An ordinal that matches none of the four tabs still shows the glips
                        // button.
                        this.binding!!.glips.show()
                    }
                }
                index++
            }
        } else {
            // With no tabs, the empty state replaces the tab row, and its text is the
            // empty-profile template formatted with the username.
            this.binding!!.tabContainer.hide()
            val template = getString(R.string.empty_profile_text)
            val formatted = String.format(template, profile.username)
            this.binding!!.emptyText.text = formatted
            this.binding!!.emptyView.show()
            this.binding!!.checkOwnProfileBtn.setOnClickListener(ProfileClickHandler(this, 4))
        }
    }

    /**
     * A state-saving pager adapter (aliased h0_2) over the same ordinal list bindProfile built.
     * The page count is the list size, and each page fragment is created on demand from the
     * ordinal at that position.
     */
    class ProfileTabsAdapter(private val tabs: ArrayList<Int>, private val args: ProfileActivity.ProfileArgs, fragmentManager: FragmentManager) :
        h0_2(fragmentManager) {
        override fun getCount(): Int {
            return this.tabs.size
        }

        /**
         * Creates a new fragment each time the pager asks for a page. An unknown ordinal falls
         * back to the glips page.
         */
        override fun getItem(position: Int): Fragment {
            val type = this.tabs[position]
            val json = args
            val fragment: BaseFragment
            if (type == ProfileActivity.ProfileTab.GAMES.ordinal) {
                fragment = ProfileGamesFragment()
            } else if (type == ProfileActivity.ProfileTab.NFTS.ordinal) {
                fragment = ProfileNftFragment()
            } else if (type == ProfileActivity.ProfileTab.GLIPS.ordinal) {
                fragment = ProfileGlipsFragment()
            } else if (type == ProfileActivity.ProfileTab.TOURNAMENT.ordinal) {
                fragment = ProfileTournamentFragment()
            } else {
                fragment = ProfileGlipsFragment()
            }
            // Every page receives the same profile arguments, so each tab fragment reads the same
            // userId and source.
            setFragmentArgs(fragment, json)
            return fragment
        }
    }
}
