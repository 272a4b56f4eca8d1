/*
 * Shows a scrollable list of games with video playback, a coin balance, and wallet and
 * usage-access buttons. onViewCreated attaches the list to a Kohii playback bucket and an adapter,
 * then asks for games twice. The first request hands a cached result to CallbackDispatcher. The
 * second is fetchGames, which runs again on every EventBus event 19. showGames rebuilds the
 * adapter's items, scrolls once to targetGameId and sets the balance. onStart notices a new
 * usage-access grant and, after login, passes the listed games to submitGames.
 */
package tv.heyo.app.feature.games

import analytics.AnalyticsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.w2e.W2EApi
import binding.GamesDiscoveryBinding
import app.callback2.ApiCache
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import events.EventBus
import app.media3.hide
import app.media3.show
import games.CardLayoutType
import games.NftGameViewHolder
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.callbacks3.ServiceLocator
import app.logging.AppLogger
import kohii.v1.exoplayer.Kohii as KohiiManager
import org.koin.android.ext.android.inject
import kohii.v1.core.MemoryMode
import app.prefs.UserPrefs
import tv.heyo.app.BaseFragment
import app.click.ClickHandler
import app.click2.ClickHandler2
import app.callbacks5.CallbackDispatcher
import tv.heyo.app.glip.IntentLauncher
import tv.heyo.app.HeyoApplication
import tv.heyo.app.feature.chat.requireLoginFromFragment
import android.app.usage.UsageStatsManager
import games.submitGames
import tv.heyo.app.feature.games.model.Game
import tv.heyo.app.feature.games.model.GamesResponse
import app.media4.PermissionHelper
import app.media4.UiUtils

/**
 * targetGameId is the game to scroll to the first time a non-empty list is shown. It is cleared
 * after use.
 */
class GamesDiscoveryFragment(var targetGameId: String? = null) : BaseFragment() {

    /**
     * Set only in onCreateView, and only once every required view has been found.
     */
    private var binding: GamesDiscoveryBinding? = null
    private lateinit var adapter: NftGameViewHolder
    private lateinit var kohii: KohiiManager
    /**
     * Read and cleared in onStart. Nothing in this class sets it to true.
     */
    internal var awaitingUsagePermission = false
    internal var pendingRefresh = false

    internal val sessionProvider: W2EApi by inject()

    /**
     * Loads games over the network in lifecycleScope. Failures go to UiUtils.exceptionHandler, and
     * a null or empty result leaves the screen as it is.
     */
    fun fetchGames() {
        lifecycleScope.launch(UiUtils.exceptionHandler) {
            sessionProvider.fetchGames().let { response ->
                if (response?.games.isNullOrEmpty()) return@launch
                // Views may only be touched on the main thread.
                withContext(Dispatchers.Main) {
                    showGames(response!!)
                }
            }
        }
    }

    /** Runs [action] once the user is logged in, asking for the login from [source] first. */
    fun performAction(source: String, action: Runnable) = requireLoginFromFragment(source, action)

    /** Claims the coins into the wallet, which opens after login. */
    fun claimGlipCoin() = IntentLauncher.showWithCallback(requireContext(), "game_discovery")

    /**
     * With an empty games list, the list and the progress bar are left alone, but the click
     * listener and the balance are still set.
     */
    fun showGames(response: GamesResponse) {
        if (response.games.isNotEmpty()) {
            AppLogger.log("Data returned from cache")

            val games = response.games
            binding!!.progressBar.hide()

            // valueOf only accepts an exact constant name. Any unknown or differently-cased
            // viewType throws and falls back to SMALL_LIST.
            val gameList = games.map { game ->
                val cardLayoutType = try {
                    CardLayoutType.valueOf(game.viewType)
                } catch (ex: Exception) {
                    CardLayoutType.SMALL_LIST
                }

                GameItem(game, cardLayoutType)
            }.toMutableList()

            // An empty Game shown with the TWITTER_FOLLOW layout is always the last row. Because
            // it comes last, the row indexes of the real games stay equal to their indexes in
            // response.games.
            gameList.add(GameItem(Game(), CardLayoutType.TWITTER_FOLLOW))

            // The whole list is replaced, so the entire data set is reported as changed.
            adapter.apply {
                items.clear()
                items.addAll(gameList)
                notifyDataSetChanged()
            }
            // The last index whose id matches is kept. If the match is at index 3, the list
            // scrolls to row 3. No match and a match at index 0 both skip the scroll.
            targetGameId?.let { gameId ->
                var gamePosition = 0
                response.games.forEachIndexed { index, game ->
                    if (game.id == targetGameId) {
                        gamePosition = index
                    }
                }
                if (gamePosition != 0) binding!!.rvGames.scrollToPosition(gamePosition)
                // Cleared so that later refreshes, from the event bus or the cache, do not jump
                // the list again.
                targetGameId = null
            }
        }

        binding!!.apply {
            // Asks first, then claims the coins into the wallet (ClickHandler2 kind 8).
            claimCoin.setOnClickListener(ClickHandler2(this@GamesDiscoveryFragment, 8))

            // A null balance is shown as "-".
            coins.text = response.gcBalance ?: "-"
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val v: View = layoutInflater.inflate(R.layout.fragment_games_discovery, container, false)
        // Each required view is looked up in turn; the first missing one is reported
        var missingId = R.id.accessibility_subtitle
        // Each return@bind leaves missingId on the view that failed and falls through to the throw
        // below. Several views are only checked to exist and are not kept.
        run bind@{
            ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@bind
            missingId = R.id.appBar
            ViewBindings.findChildViewById<AppBarLayout>(v, missingId) ?: return@bind
            missingId = R.id.arrow_icon
            val arrowIcon = ViewBindings.findChildViewById<ImageView>(v, missingId) ?: return@bind
            missingId = R.id.btn_usage_permission
            val btnUsagePermission = ViewBindings.findChildViewById<ConstraintLayout>(v, missingId) ?: return@bind
            missingId = R.id.claim_coin
            val claimCoin = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@bind
            missingId = R.id.claim_coins_container
            ViewBindings.findChildViewById<ConstraintLayout>(v, missingId) ?: return@bind
            missingId = R.id.coins
            val coins = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@bind
            missingId = R.id.coins_img
            ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@bind
            missingId = R.id.ivWalletCreated
            ViewBindings.findChildViewById<AppCompatImageView>(v, missingId) ?: return@bind
            missingId = R.id.my_wallet
            val myWallet = ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@bind
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(v, missingId) ?: return@bind
            missingId = R.id.rvGames
            val rvGames = ViewBindings.findChildViewById<RecyclerView>(v, missingId) ?: return@bind
            missingId = R.id.top_bar
            ViewBindings.findChildViewById<LinearLayout>(v, missingId) ?: return@bind
            missingId = R.id.walletProgressBar
            ViewBindings.findChildViewById<ProgressBar>(v, missingId) ?: return@bind
            missingId = R.id.your_balance
            ViewBindings.findChildViewById<TextView>(v, missingId) ?: return@bind

            // The layout's root must be a CoordinatorLayout, or this cast throws.
            val root = v as CoordinatorLayout
            binding = GamesDiscoveryBinding(
                    root, arrowIcon, btnUsagePermission, claimCoin, coins, myWallet, progressBar, rvGames
            )
            // Returns from onCreateView itself, so the throw is only reached when a lookup failed.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    /**
     * kohii is unset when onViewCreated returned early, hence the isInitialized check. Event 19 is
     * unsubscribed whether or not that happened.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::kohii.isInitialized) {
            kohii.cancel(binding!!.rvGames)
        }
        EventBus.unsubscribe(19)
    }

    /**
     * Runs each time the fragment becomes visible again. Any exception, such as from
     * requireActivity when the fragment is detached, is printed and dropped.
     */
    override fun onStart() {
        super.onStart()
        try {
            // The grant is only acted on after the permission flow began. Without that flag, a
            // grant made elsewhere is ignored here.
            if (awaitingUsagePermission && PermissionHelper.isUsageAccessGranted(requireActivity())) {
                UserPrefs.UsagePrefs.setUsagePermissionGiven()
                AnalyticsManager.logEvent("usage_permission_given", mapOf("source" to "game_discovery"))
                awaitingUsagePermission = false
                binding!!.btnUsagePermission.hide()
                requireLoginFromFragment(this@GamesDiscoveryFragment, "game_discovery") {
                    // With usage access and a login, the games played are submitted once (submitGames clears the flag).
                    if (!pendingRefresh && ::adapter.isInitialized) {
                        pendingRefresh = true
                        lifecycleScope.launch { submitGames(adapter.items, this@GamesDiscoveryFragment, requireContext().getSystemService(UsageStatsManager::class.java)) }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * When appValid is false, nothing below runs. kohii and adapter then stay uninitialized, which
     * onStart and onDestroy check for.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!HeyoApplication.appValid) {
            return
        }

        AnalyticsManager.logEvent("opened_game_discovery", null)

        binding!!.apply {
            progressBar.show()
            // kohii must exist before the adapter, which is built with it. The list is registered
            // as a playback bucket before it gets its adapter.
            kohii = ServiceLocator.getComponent(requireContext())
            val playback = kohii.register(this@GamesDiscoveryFragment, MemoryMode.INFINITE)
            playback.addBucket(rvGames)
            adapter = NftGameViewHolder(kohii)
            rvGames.adapter = adapter
            myWallet.show()
            // The wallet opens after login (ClickHandler kind 10).
            myWallet.setOnClickListener(ClickHandler(this@GamesDiscoveryFragment, 10))
            // Usage access, asked for past its consent dialog (DialogClickListener kind 1); onStart reads the grant.
            btnUsagePermission.setOnClickListener {
                androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.w2e_usage_consent_dialog_title)
                    .setMessage(R.string.w2e_usage_consent_dialog_message)
                    .setPositiveButton(R.string.ok, app.media4.DialogClickListener(this@GamesDiscoveryFragment, 1))
                    .setNegativeButton(android.R.string.cancel, null).show()
            }

            // The TypeToken subclass keeps the generic GamesResponse type, so the cached JSON can
            // be parsed into it.
            ApiCache.fetchJson(
                    "games_discovery_new",
                    object : TypeToken<GamesResponse>() {}.type
            ) { games ->
                CallbackDispatcher(this@GamesDiscoveryFragment, 5).invoke(games)
            }

            // Tied to the view's lifecycle. Each event 19 re-fetches the games, and a non-empty
            // result replaces the shown list.
            EventBus.subscribe(19, viewLifecycleOwner) {
                fetchGames()
            }
        }
        // The network fetch starts right after the cache request is made. Whichever later calls
        // showGames with games sets the list last.
        fetchGames()
    }
}
