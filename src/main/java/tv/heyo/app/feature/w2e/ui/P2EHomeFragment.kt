/*
 * Drives the play-to-earn home screen: the install or launch button for a game, a contest
 * countdown, prize pool and leaderboard tabs, a wallet button and a list of user scores. onCreate
 * first gives the view model a cached leaderboard. onCreateView then turns every required child
 * view into a HomeFragmentBinding, or throws if one is missing. onViewCreated wires the adapter,
 * observers and a background fetch, and the results come back through LiveData and the callback
 * dispatchers. bindContestTimer and showContestEnded read leaderboardData without checking it and
 * use binding!!, so they need loaded data and a live view. The usagePermissionPending and
 * needsInstallRefresh flags let onStart refresh the screen when the user comes back from another
 * screen or app.
 */
package tv.heyo.app.feature.w2e.ui

import analytics.AnalyticsManager
import app.callbacks5.CallbackDispatcher2 as BannerResultObserver
import app.callback2.ApiCache
import app.callbacks3.UiCallback
import app.callbacks4.CallbackDispatcher2 as ScoreClickCallback
import app.chat.callbacks.CallbackObserver
import app.chat.callbacks.FragmentLiveDataObserver
import app.chat.callbacks.ScrollVisibilityListener
import app.click.CallbackDispatcher
import app.click.ClickHandler
import app.callbacks4.FragmentArgsLambda as ViewModelParams
import app.clicks.DispatchClickListener
import app.clicks.P2EHomeActionListener
import app.clicks.P2EHomeClickListener
import app.clicks2.ClickDispatcher2 as P2EHomeView
import events.EventBus
import app.feed.callbacks.ViewClickDispatcher
import app.chat.callbacks.LiveDataObserverDispatcher as LiveDataObserver
import app.media3.TimeFormat
import app.media3.hide
import app.media3.show
import app.media4.PermissionHelper
import app.media4.UiUtils
import app.payers.LeaderboardAdapter
import app.prefs.PrefStore
import app.prefs.UserPrefs
import app.ui.binding.HomeFragmentBinding
import app.ui.observers.FragmentObserver
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.cyderen.base.data.models.w2e.LeaderboardData

import glip.gg.R

import java.lang.reflect.Type

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import tv.heyo.app.BaseFragment
import app.belverix.DelayedRunnable
import com.cyderen.base.data.models.w2e.UserScoreData
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.feature.w2e.viewmodel.LeaderboardListType as LeaderBoardTypeToken
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel
import tv.heyo.app.wallet.WalletHelper

class P2EHomeFragment : BaseFragment() {

    /**
     * Resolved by Koin; it supplies fetchP2EHome and the leaderboard and userScores LiveData that
     * onViewCreated observes.
     */
    val viewModel by viewModel<W2EViewModel>()
    /**
     * Koin passes the value from ViewModelParams(2) as construction parameters; the cast to
     * ParametersHolder throws when the view model is first resolved if that value has another
     * type.
     */
    val bannerViewModel by viewModel<BannerWidgetViewModel>(parameters = { ViewModelParams(2)() as org.koin.core.parameter.ParametersHolder })
    /**
     * Set in onCreateView and cleared in onDestroyView. Timer callbacks and the score observer use
     * binding?, so they do nothing once the view is gone, while the !! uses assume a live view.
     */
    var binding: HomeFragmentBinding? = null
    /**
     * While true, each onStart checks usage access. It is cleared only after access is found
     * granted, so the check repeats on every start until then.
     */
    var usagePermissionPending = false
    /**
     * Makes onStart call bindLeaderboardButtons again; bindLeaderboardButtons clears it once the
     * package is found installed.
     */
    var needsInstallRefresh = false
    var balanceVisible = false
    /**
     * Read when the game_install_done event is logged; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var leaderboardId: String

    // Leaderboard data for UI binding
    lateinit var leaderboardData: LeaderboardData

    // Contest timer
    var countDownTimer: CountDownTimer? = null

    // Leaderboard list
    lateinit var adapter: LeaderboardAdapter
    val maxItems = 50
    var contestRunning = true
    /**
     * One-shot flag: updateWalletState shows the created badge and resets the flag, so one request
     * shows the badge once.
     */
    var showWalletCreated = false

    /**
     * The JSON cached under "p2e_leaderboard_home" is parsed before any view exists and passed to
     * showCachedLeaderboard, ahead of the network fetch started in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = viewModel
        // A Type object is needed because a generic element type is erased at runtime; the token
        // subclass keeps it for parsing.
        val type: Type = LeaderBoardTypeToken().type
        ApiCache.fetchJson("p2e_leaderboard_home", type) { cached -> model.showCachedLeaderboard(cached) }
    }

    /**
     * Each child is looked up by id in a fixed order, and missingId is updated just before each
     * lookup. A null result or failed cast leaves the run block early, and the code after it
     * throws. Only a complete set builds the binding and returns the root. contest_view,
     * prize_pool_txt, score_txt, top_bar and winning_txt are checked for presence but are not
     * passed to the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            layoutInflater.inflate(R.layout.play_and_earn_fragment_layout, container, false)
        // Every child below is required; the id of the first missing one is reported
        var missingId = R.id.check_wallet
        run {
            val checkWallet = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.check_wallet) as TextView? ?: return@run
            missingId = R.id.coming_soon_txt
            val comingSoonTxt = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.coming_soon_txt) as TextView? ?: return@run
            missingId = R.id.contest_time
            val contestTime = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.contest_time) as TextView? ?: return@run
            missingId = R.id.contest_txt
            val contestTxt = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.contest_txt) as TextView? ?: return@run
            missingId = R.id.contest_view
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.contest_view) as ConstraintLayout? ?: return@run
            missingId = R.id.install_button
            val installButton = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.install_button) as TextView? ?: return@run
            missingId = R.id.ivWalletCreated
            val ivWalletCreated =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.ivWalletCreated) as AppCompatImageView? ?: return@run
            missingId = R.id.leaderboard
            val leaderboard = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.leaderboard) as TextView? ?: return@run
            missingId = R.id.logo
            val logo = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.logo) as ImageView? ?: return@run
            missingId = R.id.my_wallet
            val myWallet = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.my_wallet) as TextView? ?: return@run
            missingId = R.id.play_disclaimer
            val playDisclaimer = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.play_disclaimer) as TextView? ?: return@run
            missingId = R.id.prize_amount_inr
            val prizeAmountInr = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_amount_inr) as TextView? ?: return@run
            missingId = R.id.prize_amount_usd
            val prizeAmountUsd = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_amount_usd) as TextView? ?: return@run
            missingId = R.id.prize_pool
            val prizePool = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_pool) as TextView? ?: return@run
            missingId = R.id.prize_pool_image
            val prizePoolImage = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_pool_image) as ImageView? ?: return@run
            missingId = R.id.prize_pool_txt
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_pool_txt) as TextView? ?: return@run
            missingId = R.id.prize_pool_view
            val prizePoolView =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.prize_pool_view) as ConstraintLayout? ?: return@run
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.progress_bar) as ProgressBar? ?: return@run
            missingId = R.id.recycler_view
            val recyclerView = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.recycler_view) as RecyclerView? ?: return@run
            missingId = R.id.refresh
            val refresh = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.refresh) as TextView? ?: return@run
            missingId = R.id.score
            val score = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.score) as TextView? ?: return@run
            missingId = R.id.score_txt
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.score_txt) as TextView? ?: return@run
            missingId = R.id.title
            val title = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.title) as TextView? ?: return@run
            missingId = R.id.top_bar
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.top_bar) as AppBarLayout? ?: return@run
            missingId = R.id.tv_watch_video
            val tvWatchVideo = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.tv_watch_video) as TextView? ?: return@run
            missingId = R.id.walletProgressBar
            val walletProgressBar =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.walletProgressBar) as ProgressBar? ?: return@run
            missingId = R.id.widget_container
            val widgetContainer =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.widget_container) as LinearLayout? ?: return@run
            missingId = R.id.win_amount_inr
            val winAmountInr = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.win_amount_inr) as TextView? ?: return@run
            missingId = R.id.win_amount_usd
            val winAmountUsd = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.win_amount_usd) as TextView? ?: return@run
            missingId = R.id.win_desc
            val winDesc = ViewBindings.findChildViewById<android.view.View>(rootView, R.id.win_desc) as TextView? ?: return@run
            missingId = R.id.winning_txt
            ViewBindings.findChildViewById<android.view.View>(rootView, R.id.winning_txt) as TextView? ?: return@run
            missingId = R.id.winning_view
            val winningView =
                ViewBindings.findChildViewById<android.view.View>(rootView, R.id.winning_view) as ConstraintLayout? ?: return@run

            // The layout root must be a CoordinatorLayout; any other root type makes this cast
            // throw ClassCastException.
            val root = rootView as CoordinatorLayout
            // The argument order must match the binding's constructor. Many arguments share the
            // TextView type, so a swap would still compile but bind the wrong view.
            binding = HomeFragmentBinding(
                root,
                checkWallet, comingSoonTxt, contestTime, contestTxt, installButton,
                ivWalletCreated, leaderboard, logo, myWallet, playDisclaimer,
                prizeAmountInr, prizeAmountUsd, prizePool, prizePoolImage, prizePoolView,
                progressBar, recyclerView, refresh, score, title,
                tvWatchVideo, walletProgressBar, widgetContainer, winAmountInr, winAmountUsd,
                winDesc, winningView
            )
            return root
        }
        // Reached only after a failed lookup. For example, if tv_watch_video is absent, missingId
        // still holds R.id.tv_watch_video and the message names that resource.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The timer is cancelled before the binding is dropped so its ticks stop with the view.
     * Clearing binding releases the old view tree, which is rebuilt on the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Any exception is printed and swallowed, for example requireActivity failing when the
        // fragment is not attached. usagePermissionPending then stays true, so the next onStart
        // tries again.
        try {
            if (usagePermissionPending && PermissionHelper.isUsageAccessGranted(requireActivity())) {
                UserPrefs.UsagePrefs.setUsagePermissionGiven()
                AnalyticsManager.logEvent(
                    "usage_permission_given",
                    mapOf("source" to "crypto_home")
                )
                usagePermissionPending = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Rebinding here lets a game installed while the user was away switch the button from
        // install to launch.
        if (needsInstallRefresh) {
            bindLeaderboardButtons()
        }
    }

    /**
     * Runs after onCreateView succeeded, so binding!! holds here. The analytics event is logged
     * each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.logEvent("opened_crypto_home", null)

        show(binding!!.progressBar)
        // The adapter is built only once because the fragment can outlive its views. A returning
        // view reuses the same adapter and its rows.
        if (!::adapter.isInitialized) {
            // A row opens that player's profile (CallbackDispatcher2 kind 17).
            adapter = LeaderboardAdapter { ScoreClickCallback(this, 17).invoke(it) }
        }
        // The one adapter is attached again to each newly inflated RecyclerView.
        binding!!.recyclerView.adapter = adapter

        bannerViewModel.fetchBannerWidgets()
        bannerViewModel.result.observe(
            viewLifecycleOwner,
            CallbackObserver(7, BannerResultObserver(this, 26))
        )

        updateWalletState()

        // The subscription to event 33 follows the view lifecycle. onDestroy also unsubscribes id
        // 33 when the fragment itself is destroyed.
        EventBus.observe(33, viewLifecycleOwner, FragmentObserver(this, 4))

        show(binding!!.progressBar)

        // The fetch runs in viewModelScope on the background dispatcher. It is tied to the view
        // model, not the view, so it keeps running through view re-creation and is cancelled when
        // the view model is cleared.
        val model = viewModel
        model.viewModelScope.launch(
            UiUtils.backgroundDispatcher,
            block = { model.fetchP2EHome() }
        )

        viewModel.leaderboard.observe(
            viewLifecycleOwner,
            LiveDataObserver(9, CallbackDispatcher(this, 26))
        )
        viewModel.userScores.observe(
            viewLifecycleOwner,
            FragmentLiveDataObserver(12) { scores ->
                // Each page of scores replaces the rows; the next page may be asked for again.
                binding?.progressBar?.let { hide(it) }
                // A null list becomes an empty one, so old rows are cleared rather than left
                // behind. The rows are copied into a new ArrayList, and the unchecked cast trusts
                // that the LiveData holds UserScoreData.
                adapter.users = ArrayList(scores as List<UserScoreData>? ?: emptyList())
                adapter.notifyDataSetChanged()
                balanceVisible = false
            }
        )

        binding!!.recyclerView.setOnScrollChangeListener(ScrollVisibilityListener(this, 1))
    }

    /**
     * Bind the install / launch button and its disclaimer depending on whether the game is installed.
     */
    fun bindLeaderboardButtons() {
        // Leaderboard data arrives asynchronously, so an early call, such as from onStart before
        // the first load, returns without touching views.
        if (!::leaderboardData.isInitialized) return
        val context = requireContext()

        // Check if user has the game installed via app_location_data package name
        val appLocationData = leaderboardData.appLocationData
        // Without appLocationData the package name is empty. getPackageInfo cannot find it, so the
        // install branch is taken.
        val packageName = appLocationData?.name ?: ""
        // getPackageInfo throwing NameNotFoundException is the only sign that the game is not
        // installed; its return value is ignored.
        val isAppInstalled = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if (isAppInstalled) {
            needsInstallRefresh = false
            // Drop the package from the pending install tasks once it is installed
            val pendingInstalls = UserPrefs.p2eInstallTasks
                .split(",").map { it.trim() }.filter { it.isNotEmpty() }.toMutableSet()
            // The preference is written and the event logged only when the package was still
            // pending, so later visits to an installed game log nothing more.
            if (pendingInstalls.contains(packageName)) {
                pendingInstalls.remove(packageName)
                // The arguments are the value first, then the key.
                PrefStore.putValue(
                    pendingInstalls.filter { it.isNotEmpty() }.joinToString(","),
                    "p2e_install_tasks"
                )
                AnalyticsManager.logEvent(
                    "game_install_done",
                    mapOf(
                        "leaderboard_id" to leaderboardId,
                        "source" to "crypto_home"
                    )
                )
            }
            binding!!.apply {
                // App is installed - show "Launch game"
                installButton.text = leaderboardData.playButtonText ?: ""
                playDisclaimer.text = getString(R.string.launch_game_text)
                installButton.setOnClickListener(P2EHomeClickListener(this@P2EHomeFragment, 0))
            }
        } else {
            // App is NOT installed - show "Install game"
            binding!!.apply {
                installButton.text = leaderboardData.installButtonText ?: ""
                playDisclaimer.text = leaderboardData.warningText ?: ""
                installButton.setOnClickListener(P2EHomeActionListener(this@P2EHomeFragment, 0))
            }
        }
    }

    /**
     * Show/update the contest countdown timer.
     */
    fun bindContestTimer() {
        // The leaderboard and refresh controls are shown and the label is set before the timer
        // starts, so both the ended path and the countdown path start from this state.
        binding!!.apply {
            show(leaderboard)
            show(refresh)
            contestRunning = false
            contestTxt.text = getString(R.string.contest_end_in)
        }

        val data = leaderboardData
        // A missing endTime becomes 0, which is always in the past, so the contest shows as ended.
        // This is also why endTime!! below cannot fail: its branch needs a real future time.
        val endTimeMs = data.endTime ?: 0L

        if (endTimeMs <= System.currentTimeMillis()) {
            // Contest has ended
            showContestEnded()
        } else {
            // Start countdown
            countDownTimer = object : CountDownTimer(data.endTime!! - System.currentTimeMillis(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding?.apply {
                        contestTime.text = TimeFormat.formatLongDuration(millisUntilFinished)
                    }
                }

                override fun onFinish() {
                    // showContestEnded uses binding!!, so it runs only if the view still exists
                    // when the countdown ends.
                    binding?.let {
                        showContestEnded()
                    }
                }
            }.also { timer -> timer.start() }
        }

        // The tab and refresh listeners are set after the timer state on both paths, so they are
        // bound whether or not the contest has ended.
        binding!!.apply {
            prizePool.setOnClickListener(ViewClickDispatcher(this@P2EHomeFragment, 1))
            leaderboard.setOnClickListener(ClickHandler(this@P2EHomeFragment, 26))
            refresh.setOnClickListener(DispatchClickListener(this@P2EHomeFragment, 0))
        }
    }

    /**
     * Switch to Leaderboard tab.
     */
    fun showLeaderboardTab() {
        // The two tab labels always get opposite selected flags, and only one of the list and the
        // prize image is visible at a time.
        binding!!.apply {
            prizePool.isSelected = false
            leaderboard.isSelected = true
            show(recyclerView)
            hide(prizePoolImage)
        }
    }

    /**
     * Switch to Prize Pool tab.
     */
    fun showPrizePoolTab() {
        // This mirrors showLeaderboardTab: the prize pool tab is selected and the image takes the
        // list's place.
        binding!!.apply {
            prizePool.isSelected = true
            leaderboard.isSelected = false
            hide(recyclerView)
            show(prizePoolImage)
        }
    }

    /**
     * Show the contest-ended state:
     * - Hide Launch/Install button and disclaimer text
     * - Show winning section if the user has a score
     * - Show "Contest ended" in place of the timer
     */
    fun showContestEnded() {
        // Called from bindContestTimer directly or from its timer's onFinish, and reads
        // leaderboardData without an initialization check.
        binding!!.apply {
            // Hide Launch/Install button area
            hide(installButton)
            hide(playDisclaimer)

            // Winning section - show if user has data
            val userWinning = leaderboardData.userWinningData
            // The winning view is shown only for a score that is neither null nor empty. Nothing
            // here hides it otherwise, so it keeps its earlier visibility.
            if (!userWinning?.score.isNullOrEmpty()) {
                show(winningView)
            }

            show(comingSoonTxt)
            contestTime.text = getString(R.string.ended)
        }
    }

    /**
     * Update wallet UI (wallet button, progress bar, created badge).
     */
    /** Opens the wallet (after the login that ClickDispatcher2's wallet click asks for). */
    fun openWallet() = DelayedRunnable(this, 16).run()

    /**
     * The wallet button is always shown and gets its listener. The progress bar is hidden whether
     * or not a wallet is connected, and the created badge needs both a connection and
     * showWalletCreated.
     */
    fun updateWalletState() {
        binding!!.apply {
            show(myWallet)
            myWallet.setOnClickListener(P2EHomeView(this@P2EHomeFragment, 29))
        }

        if (WalletHelper.isWalletConnected()) {
            hide(binding!!.walletProgressBar)

            if (showWalletCreated) {
                show(binding!!.ivWalletCreated)
                showWalletCreated = false
            }
        } else {
            hide(binding!!.walletProgressBar)
        }
    }

    /**
     * The unsubscribe comes before super.onDestroy. It covers the fragment's own end, beyond the
     * view-lifecycle observer set in onViewCreated.
     */
    override fun onDestroy() {
        EventBus.unsubscribe(33)
        super.onDestroy()
    }

    companion object {
        const val initialIndex = 0
    }
}
