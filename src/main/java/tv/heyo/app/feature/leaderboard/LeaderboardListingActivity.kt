/*
 * Shows a ranked user leaderboard for a daily, weekly or monthly period, with an optional
 * remote-config banner and endless scrolling. The view model's three period LiveData feed
 * showLeaderboard, which splits each list between the top-three header view and the RecyclerView
 * adapter. The period buttons, the ScrollListener and the observers share the period and
 * isLoadingMore fields: a button resets the list and starts a fresh fetch, the listener fetches
 * more for the current period, and any emission re-enables further fetching.
 */
package tv.heyo.app.feature.leaderboard

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LeaderboardAdapter
import org.koin.core.parameter.parametersOf
import android.content.Intent
import android.net.Uri
import app.media3.applyStatusBarColor
import app.media3.hide
import app.media3.show2
import leaderboard.LeaderboardUserItem
import app.prefs.UserPrefs
import app.ui.binding.LeaderboardListingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import tv.heyo.app.BaseActivity
import tv.heyo.app.RemoteConfig
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.leaderboard.views.LeaderboardTopUserView
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.glip.ProfileActivity

/**
 * Each tapped entry, whether in the header or the list, opens ProfileActivity with that item's
 * userId and the source string "leaderboard".
 */
class LeaderboardListingActivity : BaseActivity() {

    internal lateinit var binding: LeaderboardListingBinding

    val leaderboardViewModel: LeaderboardViewModel by viewModel()
    private val bannerViewModel: BannerWidgetViewModel by viewModel(parameters = { parametersOf("leaderboard") })
    private lateinit var adapter: LeaderboardAdapter

    /**
     * Lazy so the same listener instance is added in onCreate and removed in onDestroy.
     */
    private val scrollListener by lazy { ScrollListener(this) }

    /**
     * Set by ScrollListener after it asks for more data and cleared by every leaderboard observer,
     * so one scroll burst triggers at most one fetch until a list arrives.
     */
    internal var isLoadingMore = false
    /**
     * The period ScrollListener pages through; changed only by the three period buttons.
     */
    internal var period: LeaderboardViewModel.Period = LeaderboardViewModel.Period.DAILY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyStatusBarColor(R.color.background_default, window)
        binding = LeaderboardListingBinding.inflate(layoutInflater, null)
        setContentView(binding.root)

        val gradient = ContextCompat.getDrawable(this, R.drawable.leaderboard_statusbar_gradient)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        window.setBackgroundDrawable(gradient)

        trackAnalytics()

        // The spinner stays up until any observer receives a list, empty or not.
        show2(binding.progressBar)
        adapter = LeaderboardAdapter { item ->
            IntentLauncher.openProfile(this, ProfileActivity.ProfileArgs(item?.userId, "leaderboard"))
        }
        binding.leaderboardRv.adapter = adapter

        leaderboardViewModel.loadLeaderboard(period)

        // The banner view stays hidden unless an image URL is configured, and it is made clickable
        // only when a deeplink is also configured.
        if (RemoteConfig.leaderboardBannerImage.isNotEmpty()) {
            show2(binding.ivRewardBanner)
            Glide.with(this)
                .load(RemoteConfig.leaderboardBannerImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivRewardBanner)

            if (RemoteConfig.leaderboardBannerDeeplink.isNotEmpty()) {
                binding.ivRewardBanner.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.leaderboardBannerDeeplink)))
                }
            }
        }

        binding.leaderboardRv.addOnScrollListener(scrollListener)

        // Daily is the initial period, matching the default of the period field and the first
        // loadLeaderboard call.
        binding.btn24Hrs.isActivated = true
        binding.btnWeekly.isActivated = false
        binding.btnMonthly.isActivated = false

        binding.btn24Hrs.setOnClickListener {
            // The list is emptied and that period's offset cleared before fetchFromNetwork runs,
            // so the fetch comes after the reset; the other two buttons follow the same order.
            adapter.submitList(emptyList())
            leaderboardViewModel.clearDailyOffset()
            period = LeaderboardViewModel.Period.DAILY
            // Only the tapped button stays activated; the others are switched off.
            for (button in listOf(binding.btn24Hrs, binding.btnWeekly, binding.btnMonthly)) button.isActivated = button === it
            leaderboardViewModel.fetchFromNetwork(LeaderboardViewModel.Period.DAILY)
        }
        binding.btnWeekly.setOnClickListener {
            adapter.submitList(emptyList())
            leaderboardViewModel.clearWeeklyOffset()
            period = LeaderboardViewModel.Period.WEEKLY
            for (button in listOf(binding.btn24Hrs, binding.btnWeekly, binding.btnMonthly)) button.isActivated = button === it
            leaderboardViewModel.fetchFromNetwork(LeaderboardViewModel.Period.WEEKLY)
        }
        binding.btnMonthly.setOnClickListener {
            adapter.submitList(emptyList())
            leaderboardViewModel.clearMonthlyOffset()
            period = LeaderboardViewModel.Period.MONTHLY
            for (button in listOf(binding.btn24Hrs, binding.btnWeekly, binding.btnMonthly)) button.isActivated = button === it
            leaderboardViewModel.fetchFromNetwork(LeaderboardViewModel.Period.MONTHLY)
        }


        // None of the observers checks the current period. An empty list only hides the spinner
        // and leaves the shown rows as they were.
        leaderboardViewModel.dailyLeaderboard.observe(this) { data ->
            if (data.isNotEmpty()) showLeaderboard(data)
            else hide(binding.progressBar)
            isLoadingMore = false
        }

        leaderboardViewModel.weeklyLeaderboard.observe(this) { data ->
            if (data.isNotEmpty()) showLeaderboard(data)
            else hide(binding.progressBar)
            isLoadingMore = false
        }

        leaderboardViewModel.monthlyLeaderboard.observe(this) { data ->
            if (data.isNotEmpty()) showLeaderboard(data)
            else hide(binding.progressBar)
            isLoadingMore = false
        }

        bannerViewModel.fetchBannerWidgets()
        bannerViewModel.result.observe(this) { }
    }

    private fun trackAnalytics() {
        System.currentTimeMillis()
        AnalyticsManager.logEventWithCategory("opened_leaderboard")
    }

    /**
     * The listener holds a reference to this activity, so it is detached before teardown.
     */
    override fun onDestroy() {
        binding.leaderboardRv.removeOnScrollListener(scrollListener)
        super.onDestroy()
    }

    /**
     * Reads and writes the activity's internal fields directly, so it must only be attached to
     * this activity's leaderboardRv.
     */
    internal class ScrollListener(private val activity: LeaderboardListingActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0) { // scrolling down
                if (!activity.isLoadingMore) {
                    val totalCount = activity.adapter.itemCount
                    val lastVisiblePosition =
                        (activity.binding.leaderboardRv.layoutManager!! as LinearLayoutManager).findLastVisibleItemPosition()

                    // Fetches once four or fewer items remain past the last visible one; e.g. 20
                    // items with position 16 last visible gives 20 - 16 = 4, which fetches.
                    if (totalCount - lastVisiblePosition <= 4) {
                        activity.leaderboardViewModel.fetchFromNetwork(activity.period)
                        activity.isLoadingMore = true
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        }

    }

    /**
     * Requires a non-empty list when a user id is stored, because data[0] is then read unguarded;
     * the observers only call it with non-empty data. Example: with a stored user id and 5
     * entries, data[0] leads the list, data[1] to data[3] go to the header, and data[4] follows,
     * giving 2 rows.
     */
    fun showLeaderboard(data: List<LeaderboardUserItem>) {
        val listItems = ArrayList<LeaderboardUserItem>()
        var startIndex = 0
        // With a user id stored, entry 0 is kept as the list's first row and the header starts one
        // index later.
        if (UserPrefs.userId.isNotEmpty()) {
            listItems.add(data[0])
            startIndex++
        }
        hide(binding.progressBar)
        show2(binding.topUserView)
        // getOrNull lets the header take fewer than three entries; missing slots are passed as
        // null.
        binding.topUserView.setViewData(
            Triple(
                data.getOrNull(startIndex),
                data.getOrNull(startIndex + 1),
                data.getOrNull(startIndex + 2)
            ), object : LeaderboardTopUserView.OnPlayerClickListener {
                override fun onPlayerClick(item: LeaderboardUserItem?) {
                    IntentLauncher.openProfile(
                        this@LeaderboardListingActivity,
                        ProfileActivity.ProfileArgs(item?.userId, "leaderboard")
                    )
                }
            }
        )
        if (data.size > startIndex + 3) {
            // Takes indices from startIndex + 3 to the end (after any own row and the top three); e.g.
            // 10 entries with an own row add indices 4 to 9.
            val keys = data.subList(startIndex + 3, data.size)
            listItems.addAll(keys)
        }
        // With no user id and three or fewer entries, the list is empty and the RecyclerView is
        // hidden, leaving only the header.
        if (listItems.size > 0) {
            show2(binding.leaderboardRv)
        } else {
            hide(binding.leaderboardRv)
        }
        adapter.submitList(listItems as List<Any>)
    }
}
