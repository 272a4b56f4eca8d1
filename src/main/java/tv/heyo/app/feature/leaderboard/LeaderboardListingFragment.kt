/*
 * Shows a ranked leaderboard for a daily, weekly or monthly period, with a remote-configured
 * reward banner above it. The period buttons set timeRange and ask the view model to load; each
 * period's LiveData observer passes the list to showLeaderboard. showLeaderboard puts the top
 * three in the podium view and the rest in the RecyclerView. A scroll listener asks for more rows
 * for the current timeRange near the end of the list. The isPagingRequested flag blocks repeat
 * requests until one of the observers delivers data and clears it.
 */
package tv.heyo.app.feature.leaderboard

import app.adapter.LeaderboardAdapter
import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.binding.LeaderboardListingBinding
import events.EventBus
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

class LeaderboardListingFragment : BaseFragment() {

    internal val viewModel by viewModel<LeaderboardViewModel>()
    private val bannerViewModel by viewModel<BannerWidgetViewModel> { parametersOf("leaderboard") }

    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses !!, so it may be read
     * only between those two calls.
     */
    internal var binding: LeaderboardListingBinding? = null
    private lateinit var adapter: LeaderboardAdapter

    /**
     * The scroll listener reads this to page the period the user last picked.
     */
    internal var timeRange = LeaderboardViewModel.Period.DAILY
    /**
     * Set true when a page request is sent and cleared by each of the three observers, so one
     * scroll burst sends at most one request.
     */
    internal var isPagingRequested = false
    /**
     * Lazy, so onViewCreated adds the same instance that onDestroyView later removes.
     */
    private val scrollListener by lazy { LeaderboardScrollListener(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LeaderboardListingBinding.inflate(layoutInflater, container)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before binding is nulled, because the listener dereferences binding!! on every
        // scroll.
        binding!!.leaderboardRv.removeOnScrollListener(scrollListener)
        binding = null
    }

    /**
     * Always returns true, so this fragment takes every back press and posts an event on the bus
     * in its place.
     */
    override fun consumesBackPress(): Boolean {
        EventBus.post(26)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireActivity().window
        val gradientDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.leaderboard_statusbar_gradient)
        // Without this flag the window ignores statusBarColor; the transparent bar lets the
        // gradient window background show through behind it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        window.setBackgroundDrawable(gradientDrawable)

        System.currentTimeMillis()
        AnalyticsManager.logEventWithCategory("opened_leaderboard")
        // Only the daily observer hides this, which fits the initial load being daily.
        binding!!.progressBar.show()

        adapter = LeaderboardAdapter { entry ->
            IntentLauncher.openProfile(
                requireContext(),
                ProfileActivity.ProfileArgs(entry.userId, "leaderboard")
            )
        }

        binding!!.leaderboardRv.adapter = adapter
        timeRange = LeaderboardViewModel.Period.DAILY
        // Matches the button states set below, where only the 24-hour button starts active.
        viewModel.loadLeaderboard(LeaderboardViewModel.Period.DAILY)

        // The banner stays hidden when the configured image is empty. It is clickable only when a
        // deeplink is also configured.
        if (RemoteConfig.leaderboardBannerImage.isNotEmpty()) {
            binding!!.ivRewardBanner.show()

            val requestCreator = Glide.with(this)
                .load(RemoteConfig.leaderboardBannerImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)

            requestCreator
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding!!.ivRewardBanner)

            if (RemoteConfig.leaderboardBannerDeeplink.isNotEmpty()) {
                binding!!.ivRewardBanner.setOnClickListener {
                    tv.heyo.app.glip.DeeplinkHandler.handleDeeplink(
                        requireContext(),
                        android.net.Uri.parse(RemoteConfig.leaderboardBannerDeeplink)
                    )
                }
            }
        }

        binding!!.leaderboardRv.addOnScrollListener(scrollListener)

        viewModel.dailyLeaderboard.observe(viewLifecycleOwner) { data ->
            isPagingRequested = false
            // Only the daily result hides the progress bar. The weekly and monthly loads are
            // started by button taps after the first daily load.
            binding!!.progressBar.hide()
            showLeaderboard(data)
        }

        viewModel.monthlyLeaderboard.observe(viewLifecycleOwner) { data ->
            isPagingRequested = false
            showLeaderboard(data)
        }

        viewModel.weeklyLeaderboard.observe(viewLifecycleOwner) { data ->
            isPagingRequested = false
            showLeaderboard(data)
        }

        // Exactly one of the three buttons is activated at a time, marking the selected period;
        // each click handler below restores that.
        binding!!.btn24Hrs.isActivated = true
        binding!!.btnWeekly.isActivated = false
        binding!!.btnMonthly.isActivated = false

        binding!!.btn24Hrs.setOnClickListener {
            timeRange = LeaderboardViewModel.Period.DAILY
            binding!!.btn24Hrs.isActivated = true
            binding!!.btnWeekly.isActivated = false
            binding!!.btnMonthly.isActivated = false
            viewModel.loadLeaderboard(timeRange)
        }
        binding!!.btnWeekly.setOnClickListener {
            timeRange = LeaderboardViewModel.Period.WEEKLY
            binding!!.btn24Hrs.isActivated = false
            binding!!.btnWeekly.isActivated = true
            binding!!.btnMonthly.isActivated = false
            viewModel.loadLeaderboard(timeRange)
        }
        binding!!.btnMonthly.setOnClickListener {
            timeRange = LeaderboardViewModel.Period.MONTHLY
            binding!!.btn24Hrs.isActivated = false
            binding!!.btnWeekly.isActivated = false
            binding!!.btnMonthly.isActivated = true
            viewModel.loadLeaderboard(timeRange)
        }

        bannerViewModel.fetchBannerWidgets()
        bannerViewModel.result.observe(viewLifecycleOwner) { }
    }

    /**
     * Example, signed in with 6 items: item 0 goes first into the list, items 1–3 fill the podium,
     * and items 4–5 follow. The adapter gets [0, 4, 5]. Signed out with 2 items: the podium gets
     * items 0 and 1 plus a null, and the list stays empty, so the RecyclerView is hidden.
     */
    internal fun showLeaderboard(leaderboardData: List<LeaderboardUserItem>) {
        // An empty result hides only the list; the podium and the adapter keep their previous
        // contents.
        if (leaderboardData.isEmpty()) return binding!!.leaderboardRv.hide()

        val allPlayers = mutableListOf<LeaderboardUserItem>()

        // A signed-in user's list carries an extra leading entry, which shifts the top three by one
        val selfIndex = if (UserPrefs.userId.isEmpty()) {
            DEFAULT_INDEX
        } else {
            val selfItem = leaderboardData[0]
            allPlayers.add(selfItem)
            DEFAULT_INDEX + 1
        }

        binding!!.topUserView.show()
        binding!!.topUserView.setViewData(
            Triple(
                leaderboardData.getOrNull(selfIndex),
                leaderboardData.getOrNull(selfIndex + 1),
                leaderboardData.getOrNull(selfIndex + 2)
            ),
            object : LeaderboardTopUserView.OnPlayerClickListener {
                override fun onPlayerClick(item: LeaderboardUserItem?) {
                    IntentLauncher.openProfile(
                        requireContext(),
                        ProfileActivity.ProfileArgs(item?.userId, "leaderboard")
                    )
                }
            }
        )

        // Guards subList, which throws when the start index is past the end of the list.
        if (leaderboardData.size > selfIndex + 3) {
            allPlayers.addAll(leaderboardData.subList(selfIndex + 3, leaderboardData.size))
        }

        if (allPlayers.size > 0) {
            binding!!.leaderboardRv.show()
        } else {
            binding!!.leaderboardRv.hide()
        }

        // Passes a copy, so the adapter never holds the mutable list built here.
        adapter.submitList(allPlayers.toList())
    }

    /**
     * Holds the fragment so it can read its adapter, binding, flag and period, and make the paging
     * call.
     */
    class LeaderboardScrollListener(private val fragment: LeaderboardListingFragment) :
        RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls can trigger paging; upward or horizontal movement is ignored.
            if (dy > 0) {

                // Request the next page once the list is scrolled to within four items of its end
                if (!fragment.isPagingRequested &&
                    fragment.adapter.itemCount - (fragment.binding!!.leaderboardRv.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition() <= 4
                ) {
                    // The flag is set right after the request, so later scroll events skip this
                    // branch until new data clears it.
                    fragment.viewModel.fetchFromNetwork(fragment.timeRange)
                    fragment.isPagingRequested = true
                }
            }
        }
    }

    companion object {
        /**
         * Start of the podium in a signed-out list; a signed-in list shifts it to 1.
         */
        const val DEFAULT_INDEX = 0
    }
}
