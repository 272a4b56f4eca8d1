/*
 * Runs the earn-prizes home screen: it inflates the layout and checks every required child by hand
 * before building the binding, then starts the prizes-home load, banner widgets, lootbox list,
 * ticker and wallet row from onViewCreated. Results come back through LiveData observers and
 * EventBus subscriptions tied to viewLifecycleOwner, and each of them writes through the shared
 * binding. The binding exists only between onCreateView and onDestroyView, so onDestroyView
 * removes every posted runnable before it clears the binding. The companion flag pendingLoad lets
 * other code ask for one reload of the home on the next resume.
 */
package tv.heyo.app.feature.leaderboard.views

import app.adapter.LootboxAdapter
import analytics.AnalyticsManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.ui.PrizesFragmentCallback
import com.google.android.material.appbar.AppBarLayout
import databinding.EarnPrizesBinding
import events.EventBus
import app.media3.hide
import app.media3.show
import glip.gg.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.leaderboard.prizes.PrizesViewModel
import tv.heyo.app.BaseFragment
import tv.heyo.app.HeyoApplication
import tv.heyo.app.glip.IntentLauncher
import app.belverix.SwitchRunnable
import app.click.ActionObserver
import app.click.ClickDispatcher
import app.click.CallbackDispatcher as HomePageCallback
import app.callbacks.CallbackDispatcher as BannerCallback
import app.callbacks5.CallbackDispatcher as TickerCallback
import app.clicks2.ClickDispatcher as BannerClickDispatcher
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.feature.glipping.viewmodel.BannerWidgetViewModel
import tv.heyo.app.wallet.WalletHelper

class EarnPrizesFragment : BaseFragment() {

    internal val leaderboardViewModel: PrizesViewModel by viewModel()
    /**
     * Koin hands "prizes" to the banner view model's constructor, so this instance serves the
     * prizes screen's widgets.
     */
    private val bannerViewModel: BannerWidgetViewModel by viewModel(parameters = { parametersOf("prizes") })
    /**
     * Uses binding!!, so it must never run after onDestroyView; that is why onDestroyView removes
     * it before clearing the binding.
     */
    internal val progressHideRunnable = Runnable { binding!!.progressBar.hide() }
    /**
     * updateMyPrizes shows the count only when it is above zero.
     */
    internal var prizeCount = 0L
    /**
     * A one-shot flag: updateWalletView shows the created icon once, and only while a wallet is
     * connected, then clears the flag.
     */
    private var showWalletCreated = false
    /**
     * updateWalletView dereferences binding!!, so onDestroyView removes this runnable along with
     * the others.
     */
    private val walletRetryRunnable = Runnable { updateWalletView() }
    /**
     * Assigned in onViewCreated after the appValid check; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var lootboxAdapter: LootboxAdapter
    internal var prizeCountCache: Int = 0
    internal var prizeNames: List<String>? = null
    /**
     * Non-null only from onCreateView to onDestroyView; every binding!! outside that window
     * throws.
     */
    internal var binding: EarnPrizesBinding? = null
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread and may touch
     * views.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /** Prize names the ticker cycles through (TickerCallback kind 9 sets them). */
    internal var prizes: List<String>? = null
    /**
     * Index of the next name to show; tickerRunnable advances it and wraps it.
     */
    internal var currentPrizeIndex = 0
    /** Shows the next prize name, then again 3 s later. */
    internal val tickerRunnable: Runnable = object : Runnable {
        override fun run() {
            val names = prizes
            val views = binding
            // Returning here without reposting ends the 3 s chain; the ticker only restarts when
            // something posts or runs it again.
            if (names.isNullOrEmpty() || views == null) return
            // Also covers a list that shrank between runs: with 3 names, index 3 (or 5) resets to
            // 0.
            if (currentPrizeIndex > names.size - 1) currentPrizeIndex = 0
            views.ticker.setText(names[currentPrizeIndex])
            // Incremented after showing, so names A, B, C appear as A, B, C, A and so on.
            currentPrizeIndex++
            handler.postDelayed(this, 3000)
        }
    }
    /** Asks for the ticker again (SwitchRunnable kind 12). */
    internal val pollingRunnable = SwitchRunnable(this, 12)

    /**
     * The companion state is shared by every instance of this fragment, so setting pendingLoad
     * while one is off screen still reaches the next resume.
     */
    companion object {
        // Set when the prizes home should be reloaded on the next resume.
        var pendingLoad: Boolean = false
    }

    /**
     * For example, a prizeCount of 0 hides the container, while 5 shows it with the text "5".
     */
    internal fun updateMyPrizes() {
        if (prizeCount > 0L) {
            binding!!.myPrizesContainer.show()
            binding!!.prizeCountText.text = prizeCount.toString()
        } else {
            binding!!.myPrizesContainer.hide()
        }
    }

    /**
     * Both branches hide the wallet spinner; they differ only in whether the created icon may
     * appear.
     */
    fun updateWalletView() {
        val bindings = binding!!

        bindings.myWallet.show()
        // setOnClickListener replaces any earlier listener, so repeated calls do not stack
        // handlers.
        // The wallet opens after login (ClickDispatcher kind 14).
        bindings.myWallet.setOnClickListener(ClickDispatcher(this, 14))
        if (WalletHelper.isWalletConnected()) {
            bindings.walletProgressBar.hide()
            if (showWalletCreated) {
                bindings.ivWalletCreated.show()
                showWalletCreated = false
            }
        } else {
            bindings.walletProgressBar.hide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.earn_prizes_fragment, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.arrow_right
        val arrowRight = ViewBindings.findChildViewById<android.view.View>(view, R.id.arrow_right) as ImageView?
        if (arrowRight != null) {
            id = R.id.ivWalletCreated
            val ivWalletCreated = ViewBindings.findChildViewById<android.view.View>(view, R.id.ivWalletCreated) as AppCompatImageView?
            if (ivWalletCreated != null) {
                id = R.id.leaderboard_banner
                val leaderboardBanner = ViewBindings.findChildViewById<android.view.View>(view, R.id.leaderboard_banner) as ImageView?
                if (leaderboardBanner != null) {
                    id = R.id.my_prizes
                    val myPrizes = ViewBindings.findChildViewById<android.view.View>(view, R.id.my_prizes) as TextView?
                    if (myPrizes != null) {
                        id = R.id.my_prizes_container
                        val myPrizesContainer = ViewBindings.findChildViewById<android.view.View>(view, R.id.my_prizes_container) as ConstraintLayout?
                        if (myPrizesContainer != null) {
                            id = R.id.my_wallet
                            val myWallet = ViewBindings.findChildViewById<android.view.View>(view, R.id.my_wallet) as TextView?
                            if (myWallet != null) {
                                id = R.id.prize_count
                                val prizeCountText = ViewBindings.findChildViewById<android.view.View>(view, R.id.prize_count) as TextView?
                                if (prizeCountText != null) {
                                    id = R.id.progress_bar
                                    val progressBar = ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_bar) as ProgressBar?
                                    if (progressBar != null) {
                                        id = R.id.recycler_view
                                        val recyclerView = ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_view) as RecyclerView?
                                        if (recyclerView != null) {
                                            id = R.id.ticker
                                            val ticker = ViewBindings.findChildViewById<android.view.View>(view, R.id.ticker) as TextSwitcher?
                                            if (ticker != null) {
                                                id = R.id.top_bar
                                                // top_bar must exist, but it is not kept in the
                                                // binding.
                                                if (ViewBindings.findChildViewById<android.view.View>(view, R.id.top_bar) as AppBarLayout? != null) {
                                                    id = R.id.walletProgressBar
                                                    val walletProgressBar =
                                                        ViewBindings.findChildViewById<android.view.View>(view, R.id.walletProgressBar) as ProgressBar?
                                                    if (walletProgressBar != null) {
                                                        id = R.id.widget_container
                                                        val widgetContainer =
                                                            ViewBindings.findChildViewById<android.view.View>(view, R.id.widget_container) as LinearLayout?
                                                        if (widgetContainer != null) {
                                                            // Assumes the layout root is a CoordinatorLayout;
                                                            // any other root throws ClassCastException here.
                                                            val root = view as CoordinatorLayout
                                                            binding = EarnPrizesBinding(
                                                                root, arrowRight, ivWalletCreated,
                                                                leaderboardBanner, myPrizes, myPrizesContainer,
                                                                myWallet, prizeCountText, progressBar,
                                                                recyclerView, ticker, walletProgressBar,
                                                                widgetContainer
                                                            )
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/name" form, which makes the missing view
        // easy to find.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        // Releases EventBus ids 33, 35 and 36 before super.onDestroy.
        EventBus.unsubscribe(33)
        EventBus.unsubscribe(35)
        EventBus.unsubscribe(36)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // All four runnables are removed before binding is set to null, so none of them can run
        // against a cleared view.
        handler.removeCallbacks(walletRetryRunnable)
        handler.removeCallbacks(progressHideRunnable)
        handler.removeCallbacks(tickerRunnable)
        handler.removeCallbacks(pollingRunnable)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Skips all work unless isFragmentActive() holds.
        if (isFragmentActive()) {
            updateMyPrizes()
            // Clearing the flag after the reload means that one request gives exactly one reload
            // with the spinner shown.
            if (pendingLoad) {
                leaderboardViewModel.getPrizesHome()
                binding!!.progressBar.show()
                pendingLoad = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the app is not valid, nothing is loaded or subscribed, and lootboxAdapter stays
        // uninitialized.
        if (!HeyoApplication.appValid) {
            return
        }
        AnalyticsManager.logEvent("opened_earn_prizes_home", null)
        // Draws the wallet row once now; event 33 redraws it afterwards.
        updateWalletView()
        EventBus.subscribe(33, viewLifecycleOwner) {
            updateWalletView()
        }
        leaderboardViewModel.getPrizesHome()
        // The spinner stays visible until something hides it, for example progressHideRunnable.
        binding!!.progressBar.show()
        // The page sets the prize count, the banner and the lootboxes (HomePageCallback kind 11).
        leaderboardViewModel.homePage.observe(viewLifecycleOwner) { page -> HomePageCallback(this, 11).invoke(page) }
        binding!!.myPrizes.setOnClickListener {
            IntentLauncher.openMyPrizes(requireContext())
        }
        binding!!.ivBanner.setOnClickListener(BannerClickDispatcher(this, 19))
        // The adapter must be assigned here, before any observer result that fills the lootbox
        // list can arrive.
        lootboxAdapter = LootboxAdapter(PrizesFragmentCallback(this, 0))
        binding!!.recyclerView.adapter = lootboxAdapter

        // Event 36 carries the new prize count after a claim; the home is loaded again.
        EventBus.subscribe(36, viewLifecycleOwner) { count ->
            ActionObserver(this, 2).onChanged(count)
            // Redraws the prize row after the observer has handled the new count, then asks for a
            // fresh home.
            updateMyPrizes()
            leaderboardViewModel.getPrizesHome()
        }
        // Starts the fetch before observing; LiveData still delivers its latest value once the
        // observer attaches.
        bannerViewModel.fetchBannerWidgets()
        bannerViewModel.result.observe(viewLifecycleOwner) { result -> BannerCallback(this, 11).invoke(result) }
        // Called directly, so the first ticker request happens synchronously during onViewCreated
        // instead of after a delay.
        pollingRunnable.run()
        leaderboardViewModel.ticker.observe(viewLifecycleOwner) {
            // A null ticker value hides the ticker view instead of leaving old text showing.
            if (it != null) TickerCallback(this, 9).invoke(it) else binding!!.ticker.hide()
        }
    }
}
