/*
 * Shows a leaderboard of tip earners. It builds its view binding by hand, asks the view model for
 * leaderboards and splits each list between a top-three view and a recycler list, with an optional
 * pinned first row. The view model keeps the combined, unlocked and locked lists in separate
 * LiveData. Three observers bind a list only when its section matches filterType, and refreshList
 * rebinds the cached value when a tab switches the section. binding is non-null only between
 * onCreateView and onDestroyView. loadRequested lets the scroll listener request one extra fetch
 * near the end of the list.
 */
package tv.heyo.app.feature.leaderboard

import app.adapter.LeaderboardAdapter
import app.banner.BannerWidgetBuilder
import app.search4.Resource
import analytics.AnalyticsManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.LeaderboardLayoutBinding
import app.media3.hide
import app.media3.show
import glip.gg.R
import leaderboard.LeaderboardUserItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.prefs.UserPrefs
import tv.heyo.app.BaseFragment
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

class TipLeaderboardFragment: BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses below are valid only while
     * the view exists.
     */
    internal var binding: LeaderboardLayoutBinding? = null
    val viewModel: TipLeaderboardViewModel by viewModel()
    private val bannerViewModel: BannerWidgetViewModel by viewModel { parametersOf("leaderboard") }
    /**
     * Set by the scroll listener after it triggers a fetch; while true, further scrolling requests
     * nothing.
     */
    internal var loadRequested = false
    internal var leaderboardType = TipLeaderboardViewModel.TipLeaderboardType.EARNERS
    /**
     * Picks which of the view model's three leaderboards is bound; observers for other sections
     * ignore their updates.
     */
    internal var filterType = TipLeaderboardViewModel.LeaderboardSection.COMBINED
    private lateinit var adapter:LeaderboardAdapter
    private val scrollListener by lazy { ScrollListener() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is later cast to CoordinatorLayout, so that cast throws if the layout's root
        // changes type.
        val root = layoutInflater.inflate(R.layout.fragment_leaderboard_tip, container, false)

        // Throws with the resource name instead of returning null, so a layout missing any of
        // these ids fails here. This includes the ids whose result is discarded.
        fun <T : View> findRequiredView(id: Int): T =
            root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val addSocialProfile = findRequiredView<ConstraintLayout>(R.id.add_social_profile)
        val addSocialProfileTitle = findRequiredView<TextView>(R.id.add_social_profile_title)
        findRequiredView<AppBarLayout>(R.id.appBar)
        val btnBtxType = findRequiredView<LinearLayout>(R.id.btn_btx_type)
        val btnEarners = findRequiredView<AppCompatTextView>(R.id.btn_earners)
        val btnTippers = findRequiredView<AppCompatTextView>(R.id.btn_tippers)
        val rootLayout = root as CoordinatorLayout
        val headline = findRequiredView<AppCompatTextView>(R.id.headline)
        val ivBtxType = findRequiredView<ImageView>(R.id.iv_btx_type)
        val ivRewardBanner = findRequiredView<ImageView>(R.id.iv_reward_banner)
        val leaderboardRv = findRequiredView<RecyclerView>(R.id.leaderboard_rv)
        val progressBar = findRequiredView<ProgressBar>(R.id.progress_bar)
        findRequiredView<ConstraintLayout>(R.id.publish_glip)
        val publishGlipTitle = findRequiredView<TextView>(R.id.publish_glip_title)
        val scoreBanner = findRequiredView<LinearLayout>(R.id.score_banner)
        val scoreBannerDivider = findRequiredView<View>(R.id.score_banner_divider)
        findRequiredView<AppCompatImageView>(R.id.screen_bg)
        val screenFg = findRequiredView<AppCompatImageView>(R.id.screen_fg)
        val topUserView = findRequiredView<LeaderboardTopUserView>(R.id.top_user_view)
        findRequiredView<TextView>(R.id.tv_add_link_score)
        val tvBtxType = findRequiredView<AppCompatTextView>(R.id.tv_btx_type)
        findRequiredView<TextView>(R.id.tv_publish_score)
        val widgetContainer = findRequiredView<LinearLayout>(R.id.widget_container)

        // In the constructor's order: each view goes to the field of its own name (scoreBanner, ivRewardBanner,
        // widgetContainer...); the tabs are btnMonthly (earners) and btn24Hrs (tippers), as the tab handlers read them.
        binding = LeaderboardLayoutBinding(
            rootLayout,
            addSocialProfile,
            publishGlipTitle,
            scoreBanner,
            btnEarners,
            btnTippers,
            headline,
            ivRewardBanner,
            ivBtxType,
            leaderboardRv,
            progressBar,
            addSocialProfileTitle,
            widgetContainer,
            scoreBannerDivider,
            screenFg,
            topUserView,
            tvBtxType,
            btnBtxType,
        )
        return rootLayout
    }

    /**
     * The listener is removed before binding is cleared because onScrolled dereferences binding
     * with !!.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.leaderboardRv.removeOnScrollListener(scrollListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        System.currentTimeMillis()
        AnalyticsManager.logEvent("opened_tip_leaderboard", null)

        // Stays visible until the first bindLeaderboard call hides it.
        binding!!.progressBar.show()

        // Row clicks open a profile only for LeaderboardUserItem; any other item type is ignored.
        adapter = LeaderboardAdapter {
            when (it) {
                is LeaderboardUserItem -> {
                    IntentLauncher.openProfile(
                        requireContext(), ProfileActivity.ProfileArgs(
                            userId = it.userId,
                            source = "leaderboard"
                        )
                    )
                }
            }
        }

        binding!!.leaderboardRv.adapter = adapter

        // The request is made once per view creation; results arrive through the LiveData
        // observers registered below.
        viewModel.fetchLeaderboards(leaderboardType)

        val url = RemoteConfig.leaderboardBannerImage
        // The banner stays in its layout default state when the remote URL is empty. The click
        // handler is attached only if a deeplink is also set, and it reads the deeplink again at
        // click time.
        if (url.isNotEmpty()) {
            binding!!.ivRewardBanner.show()

            Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding!!.ivRewardBanner)

            if (RemoteConfig.leaderboardBannerDeeplink.isNotEmpty()) {
                binding!!.ivRewardBanner.setOnClickListener {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(RemoteConfig.leaderboardBannerDeeplink)
                        )
                    )
                }
            }
        }

        binding!!.leaderboardRv.addOnScrollListener(scrollListener)

        binding!!.scoreBanner.setOnClickListener {
            IntentLauncher.openMyPrizes(requireContext())
        }

        // Starts on the combined tab to match filterType's initial COMBINED value.
        binding!!.btnMonthly.isActivated = true
        binding!!.btn24Hrs.isActivated = false

        // The 24-hour tab switches to the UNLOCKED section and flips both activated states so only
        // one tab shows as active. It then rebinds from the cached list.
        binding!!.btn24Hrs.setOnClickListener {
            app.click2.ClickHandler2(this, 16).onClick(it)
            filterType = TipLeaderboardViewModel.LeaderboardSection.UNLOCKED
            binding!!.btnMonthly.isActivated = false
            binding!!.btn24Hrs.isActivated = true
            refreshList()
        }

        // The monthly tab restores the COMBINED section, mirroring the handler above.
        binding!!.btnMonthly.setOnClickListener {
            app.click2.ClickDispatcher(this, 15).onClick(it)
            filterType = TipLeaderboardViewModel.LeaderboardSection.COMBINED
            binding!!.btnMonthly.isActivated = true
            binding!!.btn24Hrs.isActivated = false
            refreshList()
        }

        // All three observers receive every update, but only the one matching filterType binds.
        // Updates to the others are read later from LiveData.value by refreshList.
        viewModel.lockedLeaderboard.observe(viewLifecycleOwner) {
            if(filterType == TipLeaderboardViewModel.LeaderboardSection.LOCKED) {
                bindLeaderboard(it)
            }
        }

        viewModel.unlockedLeaderboard.observe(viewLifecycleOwner) {
            if(filterType == TipLeaderboardViewModel.LeaderboardSection.UNLOCKED) {
                bindLeaderboard(it)
            }
        }

        viewModel.combinedLeaderboard.observe(viewLifecycleOwner) {
            if(filterType == TipLeaderboardViewModel.LeaderboardSection.COMBINED) {
                bindLeaderboard(it)
            }
        }

        bannerViewModel.fetchBannerWidgets()
        // Only the Data2 state renders widgets into widgetContainer; any other state leaves the
        // container as it is.
        bannerViewModel.result.observe(viewLifecycleOwner) {
            if (it is Resource.Data2) BannerWidgetBuilder.renderWidgets(requireActivity(), it.value, binding!!.widgetContainer)
        }
    }

    /**
     * Binds the cached list for the current section. If that list has not loaded yet, nothing
     * happens here and the matching observer binds it on arrival.
     */
    internal fun refreshList() {
        when(filterType) {
            TipLeaderboardViewModel.LeaderboardSection.COMBINED -> {
                viewModel.combinedLeaderboard.value?.let {
                    bindLeaderboard(it)
                }
            }
            TipLeaderboardViewModel.LeaderboardSection.UNLOCKED -> {
                viewModel.unlockedLeaderboard.value?.let {
                    bindLeaderboard(it)
                }
            }
            TipLeaderboardViewModel.LeaderboardSection.LOCKED -> {
                viewModel.lockedLeaderboard.value?.let {
                    bindLeaderboard(it)
                }
            }
        }
    }

    /**
     * A logged-in user, detected by a non-empty stored user id, gets list[0] pinned as the first
     * recycler row, and the top view shows list[1..3]. Otherwise the top view shows list[0..2].
     * Example: logged in with 6 entries gives a top view of items 1, 2 and 3 and recycler rows [0,
     * 4, 5]. Logged out with 2 entries gives a top view of 0, 1 and null and hides the recycler.
     */
    internal fun bindLeaderboard(list: List<LeaderboardUserItem>) {
        binding!!.progressBar.hide()
        // On an empty list the recycler is hidden, but the top view and the adapter keep whatever
        // they last showed.
        if (list.isEmpty()) return binding!!.leaderboardRv.hide()
        val rv = mutableListOf<LeaderboardUserItem>()
        var startIndex = 0
        if (UserPrefs.getUserId().isNotEmpty()) {
            startIndex = 1
            rv += list[0]
        }

        // getOrNull passes null for missing slots when the list is shorter than three past
        // startIndex.
        binding!!.topUserView.show()
        (binding!!.topUserView as LeaderboardTopUserView).setViewData(
            Triple(
                list.getOrNull(INITIAL_INDEX + startIndex),
                list.getOrNull(INITIAL_INDEX + startIndex + 1),
                list.getOrNull(INITIAL_INDEX + startIndex + 2)
            ),
            object : LeaderboardTopUserView.OnPlayerClickListener {
                // A null slot still opens a profile, with a null userId.
                override fun onPlayerClick(item: LeaderboardUserItem?) {
                    IntentLauncher.openProfile(
                        requireContext(), ProfileActivity.ProfileArgs(
                            userId = item?.userId, source = "leaderboard"
                        )
                    )
                }
            })

        // Items after the top-view range are taken only when there are entries beyond it.
        if (list.size > startIndex + 3) {
            // The remainder starts right after the three top-view slots, offset by the pinned row
            // when there is one.
            rv.addAll(list.subList(startIndex + 3, list.size))
        }

        // When logged in the pinned row keeps the recycler visible even if no entries follow the
        // top three.
        if (rv.size > 0) {
            binding!!.leaderboardRv.show()
        } else {
            binding!!.leaderboardRv.hide()
        }

        // A copy is submitted so the list handed to the adapter is not the local mutable one.
        adapter.submitList(rv.toList())
    }

    companion object {
        /**
         * Offset added to every top-view index; at 0 the top three begin right after the optional
         * pinned row.
         */
        const val INITIAL_INDEX = 0
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

        /**
         * Acts only on downward scrolls and only once per loadRequested cycle.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) {
                if (loadRequested) {
                    return
                } else {
                    val itemCount = adapter.itemCount
                    val layoutManager = binding!!.leaderboardRv.layoutManager
                    val lastVisibleItemPos = (layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()

                    // Fires when four or fewer items remain past the last visible one. For
                    // example, with 20 items and position 16 visible, 20 − 16 = 4 triggers the
                    // fetch, while position 15 gives 5 and does not. The request repeats the same
                    // fetchLeaderboards call for the current type.
                    if (itemCount - lastVisibleItemPos <= 4) {
                        viewModel.fetchLeaderboards(leaderboardType)
                        loadRequested = true
                    }
                }
            }
        }
    }
}
