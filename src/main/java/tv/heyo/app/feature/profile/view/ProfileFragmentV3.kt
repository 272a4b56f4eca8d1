/*
 * Shows a user's profile screen: it binds the layout by hand, asks its view model for the profile
 * and a list of glips, and fills a grid that loads more pages as the user scrolls down. Profile
 * updates re-wire the voice, glip and menu buttons so that chat, voice-call and share actions act
 * on the latest profile. The canLoadMore flag is shared between the glips observer and the scroll
 * listener, so only one page request is pending at a time. The binding must exist between
 * onCreateView and onDestroyView, since every use forces it non-null with !!.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.GlipAdapter

import analytics.AnalyticsManager

import android.app.ProgressDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import android.content.Intent
import app.chat.callbacks.MessageDatabase
import app.media3.VideoActions
import app.media4.StringSets
import tv.heyo.app.feature.call.ui.VoiceChatActivity
import tv.heyo.app.feature.chat.MessageListActivity
import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.glip.IntentLauncher

import com.google.android.material.appbar.AppBarLayout
import com.cyderen.base.data.models.UserProfile


import databinding.ActivityProfileBinding

import glip.gg.R

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import app.profile.ui.ProfileViewModel2

import tv.heyo.app.feature.chat.models.User
import tv.heyo.app.feature.chat.showFragmentLoading
import tv.heyo.app.glip.ProfileActivity

import app.media3.halfWidthSize

import xyz.schwaab.avvylib.AvatarView

/**
 * Reads the user id from its arguments and hides the glip grid and counts for user ids found in
 * either of two fixed sets.
 */
class ProfileFragmentV3 : Fragment() {

    /**
     * Read lazily from the "profile_args" argument; requireNotNull throws if the parcel is absent,
     * so the fragment must be created with that argument.
     */
    val profileArgs: ProfileActivity.ProfileArgs by lazy {
        requireNotNull(requireArguments().getParcelable<ProfileActivity.ProfileArgs>("profile_args"))
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; any access outside that window fails on
     * the !! uses below.
     */
    var binding: ActivityProfileBinding? = null

    /** Whether the last sort menu pick changed the order (color.TaggedDispatcher sets it). */
    var sortBy = false
    /**
     * Resolved on first access, which first happens in onViewCreated; a null userId in the
     * arguments throws there.
     */
    val viewModel: ProfileViewModel2 by viewModel { parametersOf(profileArgs.userId!!) }
    /**
     * Assigned in onViewCreated before the scroll listener is attached, because the listener reads
     * its itemCount.
     */
    lateinit var glipListAdapter: GlipAdapter

    /**
     * While true, scrolling does not request another page.
     */
    var canLoadMore = true
    /**
     * Lazy so the same instance that is added in onViewCreated is the one removed in
     * onDestroyView.
     */
    internal val scrollListener by lazy {
        PaginationScrollListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_profile, container, false)
        // Binds the layout by hand; the id of the first missing view goes into the error
        var missingId = R.id.appBar
        // Each lookup leaves the run block on null, which falls through to the throw; only a full
        // set of views reaches the return of root.
        run {
            ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBar) ?: return@run
            missingId = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_back) ?: return@run
            missingId = R.id.btn_glip
            val btnGlip = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_glip) ?: return@run
            missingId = R.id.btn_menu
            val btnMenu = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_menu) ?: return@run
            missingId = R.id.btn_voice_call
            val btnVoiceCall = ViewBindings.findChildViewById<ImageButton>(view, R.id.btn_voice_call) ?: return@run
            missingId = R.id.buttons_layout
            val buttonsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.buttons_layout) ?: return@run
            missingId = R.id.count_layout
            val countLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.count_layout) ?: return@run
            missingId = R.id.edit_profile
            val editProfile = ViewBindings.findChildViewById<TextView>(view, R.id.edit_profile) ?: return@run
            missingId = R.id.follow
            val follow = ViewBindings.findChildViewById<TextView>(view, R.id.follow) ?: return@run
            missingId = R.id.followers
            val followers = ViewBindings.findChildViewById<TextView>(view, R.id.followers) ?: return@run
            missingId = R.id.following
            val following = ViewBindings.findChildViewById<TextView>(view, R.id.following) ?: return@run
            missingId = R.id.glipCount
            val glipCount = ViewBindings.findChildViewById<TextView>(view, R.id.glipCount) ?: return@run
            missingId = R.id.glip_recyclerview
            val glipRecyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.glip_recyclerview) ?: return@run
            missingId = R.id.glipScore
            val glipScore = ViewBindings.findChildViewById<TextView>(view, R.id.glipScore) ?: return@run
            missingId = R.id.profile_image
            val profileImage = ViewBindings.findChildViewById<AvatarView>(view, R.id.profile_image) ?: return@run
            missingId = R.id.sort_title
            val sortTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.sort_title) ?: return@run
            missingId = R.id.toolbar
            // Toolbar and top_layout are only checked for presence and are not passed to the
            // binding.
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.toolbar) ?: return@run
            missingId = R.id.top_layout
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.top_layout) ?: return@run
            missingId = R.id.username
            val username = ViewBindings.findChildViewById<TextView>(view, R.id.username) ?: return@run
            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = ActivityProfileBinding(
                root, btnBack, btnGlip, btnMenu, btnVoiceCall, buttonsLayout, countLayout, editProfile,
                follow, followers, following, glipCount, glipRecyclerview, glipScore, profileImage,
                sortTitle, username
            )
            return root
        }
        // missingId holds the id of the last lookup tried, which is the one that returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts both the profile load and the first glips request; their results arrive through
        // the observers registered below.
        viewModel.loadProfile()
        viewModel.refresh()

        showFragmentLoading("")
        // The click listeners are replaced on every profile emission, so each button always
        // captures the newest profile.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding!!.username.text = profile.username
            binding!!.btnVoiceCall.setOnClickListener { openChat(profile, isGlip = false, isVoice = true) }
            binding!!.btnGlip.setOnClickListener { openChat(profile, isGlip = true, isVoice = false) }
            binding!!.btnMenu.setOnClickListener { shareProfile(profile) }
        }

        binding!!.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // initialize recyclerview
        glipListAdapter = GlipAdapter(halfWidthSize) { _, _ -> viewModel.refresh() }
        // The grid's layout manager is not set here; the scroll listener assumes the layout
        // supplies a GridLayoutManager.
        binding!!.glipRecyclerview.adapter = glipListAdapter
        binding!!.glipRecyclerview.addOnScrollListener(scrollListener)

        // Clearing canLoadMore after each delivered list lets the scroll listener request the next
        // page again.
        viewModel.glips.observe(viewLifecycleOwner) { glips ->
            glipListAdapter.submitGlips(glips)
            canLoadMore = false
        }

        binding!!.sortTitle.setOnClickListener(app.click.ClickDispatcher(this, 23))

        // Hiding both views here does not stop the glips observer or refresh calls above; it only
        // removes them from view.
        if (profileArgs.userId in StringSets.stringSetC || profileArgs.userId in StringSets.stringSetD) {
            binding!!.glipRecyclerview.visibility = View.GONE
            binding!!.countLayout.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.glipRecyclerview.removeOnScrollListener(scrollListener)
        binding = null
    }

    /**
     * Colors the whole title, from index 0 to its length, with the error color and puts the
     * spanned text back on the menu item.
     */
    fun setErrorTitleColor(item: MenuItem) {
        val title = SpannableString(item.title)
        val color = ContextCompat.getColor(requireContext(), R.color.utility_error)
        title.setSpan(ForegroundColorSpan(color), 0, title.length, 0)
        item.title = title
    }

    /**
     * Styles only the value line. For label "Followers" and value "12" the text is "Followers\n12"
     * (length 12), and each span covers indices 9 to 12, which is the newline plus "12", while the
     * label keeps its default style.
     */
    fun buildStyledName(value: String, label: String): SpannableString {
        val styledName = SpannableString("$label\n$value")
        val withColor = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.white))
        val withSize = RelativeSizeSpan(1.15f)
        val withFont = StyleSpan(Typeface.BOLD)
        styledName.setSpan(withColor, label.length, styledName.length, 0)
        styledName.setSpan(withSize, label.length, styledName.length, 0)
        styledName.setSpan(withFont, label.length, styledName.length, 0)
        return styledName
    }

    /**
     * Shows a blocking progress dialog, looks up the direct chat with this user, then either
     * starts a voice call or opens the message list for that chat.
     */
    fun openChat(profile: UserProfile, isGlip: Boolean, isVoice: Boolean) {
        val dialogBox = ProgressDialog(requireContext())
        dialogBox.setMessage(getString(R.string.please_wait))
        dialogBox.show()

        // The chat lookup gets a User made only from the profile's id and username.
        val user = User(profile.userId, profile.username)
        val context = requireContext()
        // The callback returns early if the fragment was detached before the chat was found.
        MessageDatabase.findDirectChatGroup(context, user) { chat, _ ->
            dialogBox.dismiss()
            if (!isAdded) return@findDirectChatGroup
            // The voice button starts a call in the direct chat; the glip button opens the chat.
            val group = chat as Group? ?: return@findDirectChatGroup
            // A missing group or a detached fragment ends the callback before this point, so no
            // activity is started in those cases.
            if (isVoice) {
                IntentLauncher.startVoiceChat(requireActivity(), VoiceChatActivity.VoiceCharArgs(group, null, "start_call", group.id))
            } else {
                // The second ChatArgs value is "profile_glip" for the glip button and
                // "profile_chat_cta" otherwise.
                IntentLauncher.openMessageList(requireContext(), MessageListActivity.ChatArgs(group, if (isGlip) "profile_glip" else "profile_chat_cta"))
            }
        }
    }

    /**
     * Logs whether the user shared their own profile or someone else's, then fetches a share link
     * for the view model's userId and offers it through the system share chooser.
     */
    fun shareProfile(profile: UserProfile) {
        AnalyticsManager.logEventWithCategory(
            if (viewModel.isOwnProfile()) "shared_own_profile" else "shared_other_user_profile",
            "android_profile"
        )
        val context = requireContext()
        val userId = viewModel.userId
        profile.username
        VideoActions.fetchUser(context, userId) { shareLink ->
            val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareLink as String?)
            // A null chooser title leaves the title to the system's default.
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * Pagination implementation for RecyclerView
     */
    internal class PaginationScrollListener(private val fragment: ProfileFragmentV3) : RecyclerView.OnScrollListener() {

        /**
         * Nothing is done on scroll state changes; paging is driven only by scroll offsets.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        /**
         * Requests a page only on downward scrolls (dy > 0) and only when no earlier request is
         * still waiting for its glips.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !fragment.canLoadMore) {
                val totalItemCount: Int = fragment.glipListAdapter.itemCount
                // The cast throws if the recycler's layout manager is not a GridLayoutManager.
                val layoutManager = fragment.binding!!.glipRecyclerview.layoutManager!!
                val lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()

                // This triggers when the last visible position is within 4 of the item count. For
                // example, with 20 items and the last visible at 16, 20 - 16 = 4, so a refresh is
                // requested.
                if (totalItemCount - lastVisibleItemPosition <= 4) {
                    // Setting canLoadMore right after the request blocks further requests until
                    // the glips observer clears it.
                    fragment.viewModel.refresh()
                    fragment.canLoadMore = true
                }
            }
        }
    }
}
