/*
 * Shows a user's profile screen: it logs a visit event, shows or hides the owner-only edit and
 * share buttons, and renders the username and a grid of glips that ProfileViewModel2 supplies as
 * LiveData. The view model is built from the userId and source in the "args" parcelable, so the
 * arguments must be set before viewModel or args is first used. Scrolling near the end of the grid
 * calls refresh. The hasRequestedMore flag keeps this to one request until the glips observer
 * clears it. The binding is valid only from onCreateView to onDestroyView, so late callbacks reach
 * it through null checks.
 */
package tv.heyo.app.feature.profile.view

import app.profile.adapter.GlipAdapter
import analytics.AnalyticsManager
import analytics.Event
import analytics.EventHandler
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyderen.base.data.models.UserProfile
import app.media4.StringSets
import app.ui.binding.ProfileFragmentV5Binding
import events.EventBus
import glip.gg.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.profile.ui.ProfileViewModel2
import tv.heyo.app.feature.chat.showFragmentLoading
import tv.heyo.app.glip.ProfileActivity
import app.media3.VideoActions
import app.media3.halfWidthSize
import app.media3.FragmentTransactionQueue
import tv.heyo.app.feature.chat.setFragmentArgs
import app.media3.hide
import app.media3.show
import app.media3.DialogUtils

class ProfileFragmentV5 : Fragment() {
    /**
     * Picks which add button and edit dialog showPlatformMenu opens, and which base URL getBaseUrl
     * returns.
     */
    enum class SocialPlatform {
        INSTA,
        TWITCH,
        YOUTUBE
    }

    companion object {
        /**
         * The when is exhaustive, so a new constant needs a branch here and another in
         * showPlatformMenu.
         */
        fun getBaseUrl(platform: SocialPlatform): String {
            return when (platform) {
                SocialPlatform.INSTA -> {
                    "https://instagram.com/"
                }
                SocialPlatform.TWITCH -> {
                    "https://www.twitch.tv/"
                }
                SocialPlatform.YOUTUBE -> {
                    "https://www.youtube.com/c/"
                }
            }
        }

        const val DEFAULT_REQUEST_CODE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can run later, such as
     * observers and dialog results, use binding? instead of !!.
     */
    internal var binding: ProfileFragmentV5Binding? = null
    /**
     * Lazy, so the bundle is read on first access. It throws if the arguments or the "args" entry
     * are missing, through requireArguments and !!.
     */
    internal val args: ProfileActivity.ProfileArgs by lazy {
        requireArguments().getParcelable<ProfileActivity.ProfileArgs>("args")!!
    }
    /**
     * Starts true, so the scroll listener asks for nothing before the first glips emission sets it
     * false. It is set true again after each refresh request, so at most one request is pending.
     */
    internal var hasRequestedMore = true

    /**
     * Koin builds the view model with userId and source, so first touching viewModel also forces
     * args to load.
     */
    internal val viewModel by viewModel<ProfileViewModel2> {
        parametersOf(args.userId, args.source)
    }

    private val analytics: EventHandler<Event> by inject()

    /**
     * A single lazy instance, so the listener added in onViewCreated is the same object that
     * onDestroyView removes.
     */
    private val scrollListener by lazy {
        GlipScrollListener()
    }
    internal lateinit var glipListAdapter: GlipAdapter

    // Whether the last sort choice changed the order (ProfileViewModel2.setSortOrder).
    internal var sortedVideos = false

    // The sort menu's items (ClickDispatcher2 25) are handled by TaggedCallback.
    internal fun onSortOptionSelected(item: MenuItem): Boolean =
        app.dispatch5.TaggedCallback(this, 0).onMenuItemClick(item)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = ProfileFragmentV5Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener dereferences binding!!, so it must be detached before binding is set to
        // null below.
        binding!!.glipRecyclerview.removeOnScrollListener(scrollListener)
        // Matches the subscription that onViewCreated makes only for the user's own profile.
        if(viewModel.isOwnProfile()) EventBus.unsubscribe(16)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The event name depends on whether the viewed profile is the user's own. Both events
        // carry the same visited_user_id and source properties.
        if (viewModel.isOwnProfile()) {
            analytics.handle(
                    Event.Profile(
                            eventName = "visited_own_profile",
                            properties = mapOf(
                                    "visited_user_id" to args.userId,
                                    "source" to args.source
                            )
                    )
            )
        } else {
            analytics.handle(
                    Event.Profile(
                            eventName = "visited_other_user_profile",
                            properties = mapOf(
                                    "visited_user_id" to args.userId,
                                    "source" to args.source
                            )
                    )
            )
        }

        // A local non-null copy; this method runs while the view exists, so !! holds here.
        val binding = this.binding!!

        if (viewModel.isOwnProfile()) {
            binding.btnEdit.show()
            // Edit opens EditProfileFragmentV2 in R.id.container, passing it the same args.
            binding.btnEdit.setOnClickListener { FragmentTransactionQueue.enqueue(R.id.container, EditProfileFragmentV2().also { setFragmentArgs(it, args) }, requireActivity().supportFragmentManager, "EditProfileFragmentV2", true) }
            binding.btnShare.show()
        } else {

            binding.btnEdit.hide()
            binding.btnShare.hide()
        }

        if (viewModel.isOwnProfile()) {
            // Refreshes when event 16 is posted, bound to viewLifecycleOwner. The subscription is
            // made only for the user's own profile, matching onDestroyView.
            EventBus.subscribe(16, viewLifecycleOwner) {
                viewModel.refresh()
            }
        }

        // Both calls run on every view creation, including when the view is rebuilt after
        // returning from the back stack.
        viewModel.loadProfile()

        viewModel.refresh()

        showFragmentLoading(this, message = "")

        // Skips an emission when the view is gone or the profile is null. The share listener is
        // set again on each emission, so it shares the latest profile.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            val currentBinding = this.binding ?: return@observe
            val userProfile = profile ?: return@observe
            currentBinding.username.text = userProfile.username
            currentBinding.btnShare.setOnClickListener { shareProfile(userProfile) }
        }

        binding.btnBack.setOnClickListener {
            activity?.onBackPressed()
        }

        // Items are sized with halfWidthSize. The click lambda ignores both of its arguments, so
        // tapping a glip does nothing here.
        glipListAdapter = GlipAdapter(halfWidthSize) { _, _ -> }

        binding.glipRecyclerview.adapter = glipListAdapter
        binding.glipRecyclerview.addOnScrollListener(scrollListener)

        // Each emission clears hasRequestedMore, which lets the scroll listener ask for the next
        // load.
        viewModel.glips.observe(viewLifecycleOwner) { glips ->
            hasRequestedMore = false
            glipListAdapter.submitGlips(glips)
        }

        binding.sortTitle.setOnClickListener {
            this.binding?.glipRecyclerview?.scrollToPosition(0)
        }

        // Profiles in these lists show no glips and no counts
        if(args.userId in StringSets.stringSetC ||
            args.userId in StringSets.stringSetD) {
            // Set after the adapter is attached, so glips still load but stay hidden.
            binding.glipRecyclerview.setVisibility(View.GONE)
            binding.countLayout.setVisibility(View.GONE)
        }

        // Shows all three add buttons whoever owns the profile.
        showAddButtons()

        binding.btnAddInstagram.setOnClickListener {
            showInstagramDialog()
        }

        binding.btnAddTwitch.setOnClickListener {
            showTwitchDialog()
        }

        binding.btnAddYoutube.setOnClickListener {
            showYoutubeDialog()
        }

    }

    /**
     * The entered text only replaces the button label. binding? drops it if the view was destroyed
     * while the dialog was open, and Unit is the lambda's explicit result.
     */
    internal fun showInstagramDialog() {
        DialogUtils.showInputDialog(
            requireContext(),
            getString(R.string.enter_instagram_name),
         ) { input ->
            binding?.btnAddInstagram?.text = input
            Unit
        }
    }

    /**
     * Same flow as showInstagramDialog, for the Twitch button.
     */
    internal fun showTwitchDialog() {
        DialogUtils.showInputDialog(
            requireContext(),
            getString(R.string.enter_twitch_name),
        ) { input ->
            binding?.btnAddTwitch?.text = input
            Unit
        }
    }

    /**
     * Same flow as showInstagramDialog, for the YouTube button.
     */
    private fun showYoutubeDialog() {
        DialogUtils.showInputDialog(
            requireContext(),
            getString(R.string.enter_youtube_channel),
        ) { input ->
            binding?.btnAddYoutube?.text = input
            Unit
        }
    }

    /**
     * Anchors a popup themed with PopupMenuProfile to view. The edit item is removed for other
     * users' profiles, so only the owner can reach the edit dialogs from it.
     */
    internal fun showPlatformMenu(view: AppCompatTextView, platfrom: SocialPlatform, url: String) {
        val wrapper = ContextThemeWrapper(requireContext(), R.style.PopupMenuProfile)
        val popup = PopupMenu(wrapper, view, 0)
        val inflater = popup.menuInflater
        val menu = popup.menu
        inflater.inflate(R.menu.login_element, menu)
        // setOptionalIconsVisible exists only on MenuBuilder, so the type check guards the call.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }

        if (!viewModel.isOwnProfile()) {
            menu.removeItem(R.id.menu_edit_link)
        }
        // Returns true only for the edit item; every other item reports that it was not handled.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_edit_link -> {
                    when (platfrom) {
                        SocialPlatform.INSTA -> showInstagramDialog()
                        SocialPlatform.TWITCH -> showTwitchDialog()
                        SocialPlatform.YOUTUBE -> showYoutubeDialog()
                    }
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    inner class GlipScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls can trigger a load, and only while no request is pending.
            if (dy > 0 && !hasRequestedMore) {
                // This counts items from the last visible position to the end. With 20 items and
                // last visible position 16 it gives 4, which triggers a load; position 15 gives 5,
                // which does not. The layout manager must be a GridLayoutManager or the cast
                // throws.
                val visibleItemCount = glipListAdapter.itemCount - (binding!!.glipRecyclerview.layoutManager!! as GridLayoutManager).findLastVisibleItemPosition()
                if (visibleItemCount <= 4) {
                    viewModel.refresh()
                    hasRequestedMore = true
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // do nothing
        }
    }

    /**
     * Colours the whole title with utility_error by spanning from 0 to its length, with flags set
     * to 0.
     */
    internal fun tintMenuItemError(item: MenuItem) {
        val text = item.title
        val coloredText = SpannableString(text)
        coloredText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.utility_error)),
            0,
            coloredText.length,
            0
        )
        item.title = coloredText
    }

    internal fun shareProfile(user: UserProfile) {
        // The event name depends on whether the profile is the user's own; the category is always
        // "android_profile".
        val profileType: String = if (viewModel.isOwnProfile()) {
            "shared_own_profile"
        } else {
            "shared_other_user_profile"
        }
        AnalyticsManager.logEventWithCategory(
            profileType,
            "android_profile"
        )
        val context = requireContext()
        val userId = viewModel.userId
        user.username
        // The callback's link is cast to String? and sent as plain text through a chooser that has
        // no title.
        VideoActions.fetchUser(context, userId) { shareLink ->
            val shareIntent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareLink as String?)
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * Returns early on the user's own profile, so only other users' profiles lose the add buttons.
     */
    private fun hideAddButtons() {
        if(viewModel.isOwnProfile()) {
            return
        }
        binding!!.btnAddYoutube.hide()
        binding!!.btnAddTwitch.hide()
        binding!!.btnAddInstagram.hide()
    }

    private fun showAddButtons() {
        binding!!.btnAddYoutube.show()
        binding!!.btnAddTwitch.show()
        binding!!.btnAddInstagram.show()
    }
}
