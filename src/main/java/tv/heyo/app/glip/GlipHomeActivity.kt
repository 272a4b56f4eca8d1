/*
 * Builds and runs the app's home screen. onCreate reads the network country, runs a remote-config
 * version check once, inflates the layout, shows the glips gallery, wires the top bar and bottom
 * navigation, and subscribes to numbered EventBus events that refresh the balance, avatar card,
 * premium buttons and big glip button. Inbound intents go through handleIntent, which either
 * confirms a glip deletion or passes a URI to DeeplinkHandler. observeNotifications adds Firebase
 * dynamic links on every start and new intent. The balance label starts from a cached value and is
 * updated through setGcBalance, which also stores it.
 */
package tv.heyo.app.glip

import app.clicks2.DispatchingLambda
import analytics.AnalyticsManager
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.profile.avatar.AvatarViewModel
import com.bumptech.glide.Glide
import com.cyderen.base.data.models.Glip
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.tonyodev.fetch2core.isNetworkAvailable
import app.media4.UiUtils
import app.media4.PermissionHelper
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import databinding.ActivityGlipHomeBinding
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import events.EventBus
import app.selvedex.ui.GcManager
import glip.gg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.heyo.app.glip.IntentLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.prefs.PrefStore
import app.prefs.UserPrefs
import androidx.core.content.ContextCompat
import tv.heyo.app.BaseMainActivity
import tv.heyo.app.creator.creator.FloatingBubbleService
import tv.heyo.app.feature.GlipAccessibilityService
import tv.heyo.app.glip.ChatListActivity as ChatActivity
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.chat.showFragment
import tv.heyo.app.feature.glipping.GlippingChooserFragment
import tv.heyo.app.feature.glipping.RecordingLimiterFragment
import tv.heyo.app.feature.glipping.model.GlipperChooserType
import tv.heyo.app.glip.FaqActivity as HelpActivity
import tv.heyo.app.feature.leaderboard.LeaderboardListingActivity as LeaderboardActivity
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel
import tv.heyo.app.ui.BuyPremiumActivity as PremiumActivity
import tv.heyo.app.feature.leaderboard.views.MyPrizesActivity as PrizesActivity
import tv.heyo.app.feature.profile.avatar.CreateAvatarInfoActivity as AvatarCreationActivity
import tv.heyo.app.feature.profile.avatar.AvatarData
import tv.heyo.app.feature.profile.avatar.MyAvatarsActivity as AvatarResultActivity
import tv.heyo.app.ui.login.ConnectEmailActivity
import tv.heyo.app.ui.custom.GlipNavigationBar
import tv.heyo.app.util.ForceUpdateActivity
import tv.heyo.app.wallet.WalletHelper
import update.AppUpdateState
import utils.deleteGlip
import app.media3.RecordingLimits
import app.media3.hide
import utils.initializeAds
import app.media3.applyStatusBarColor
import app.media3.show
import utils.showAdsBanner
import app.media3.DialogUtils

/**
 * Registers most event subscriptions with itself as owner and removes them by event id in
 * onDestroy, so each subscription's lifetime is tied to this activity instance.
 */
class GlipHomeActivity : BaseMainActivity() {

    /**
     * Inflated in onCreate only after the update check, so a helper that touches it earlier throws
     * UninitializedPropertyAccessException. It is internal, so other code in the module can reach
     * the views.
     */
    internal lateinit var binding: ActivityGlipHomeBinding

    /**
     * Stays null until onCreate loads it. It is started on the big glip icon and button only above
     * API 26.
     */
    private var rotateAnimation: Animation? = null
    private val disposables = DisposableBag()
    internal var pendingUri: Uri? = null
    internal var notificationManager: NotificationManager? = null
    /**
     * Starts as View.NO_ID, which is what onCreate first passes to setSelectedTab.
     * showGlipsGallery then replaces it with nav_wallet_container.
     */
    internal var selectedTabId = View.NO_ID
    private val avatarViewModel: AvatarViewModel by viewModel()
    /**
     * Stays true until onCreate compares the network ISO with "in". An empty ISO therefore turns
     * it false. Only hideGlipButton reads it.
     */
    private var isIndianNetwork = true
    private val braleVexProfileVM: BraleVexProfileViewModel by viewModel()

    /**
     * The three results are discarded. The calls run at construction, before onCreate.
     */
    init {
        UserPrefs.getUserHandle()
        UserPrefs.getCryptoHomeType()
        WalletHelper.preferences
    }

    private val contextInflater by lazy { LayoutInflater.from(this) }

    // ── Lifecycle ───────────────────────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // networkCountryIso comes from the registered mobile network rather than the SIM, and is
        // an empty string when there is none. It is saved to prefs before the comparison.
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = tm.networkCountryIso
        UserPrefs.setCountryCode(countryCode)
        isIndianNetwork = "in".equals(countryCode, ignoreCase = true)

        applyStatusBarColor(R.color.background_secondary, window)
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_inifinite)

        // Sends a logged-in user who has a stored phone number but no email to
        // ConnectEmailActivity, while this screen keeps building underneath. A missing phone pref
        // counts as empty.
        if (UserPrefs.isLogin() && (PrefStore.getValue("", "phone_numner") ?: "").isNotEmpty()
            && UserPrefs.getUserEmail().isNullOrEmpty()) {
            startActivity(Intent(this, ConnectEmailActivity::class.java))
        }
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        val onUpdateChecked: (Boolean) -> Unit = { }
        // Once the flag is set, later creations skip both remote-config version comparisons.
        if (AppUpdateState.checked) {
            onUpdateChecked(true)
        } else {
            val currentVersionCode = 187L
            // Example: if force_update_version is 190, then 187 < 190, so ForceUpdateActivity
            // opens and this activity finishes. A value of 187 or less passes. finish() does not
            // return from onCreate, so the steps below still run.
            if (currentVersionCode < RemoteConfig.getInstance().getLong("force_update_version")) {
                onUpdateChecked(false)
                startActivity(Intent(this, ForceUpdateActivity::class.java))
                finish()
            } else {
                onUpdateChecked(true)
            }
            AppUpdateState.checked = true
            // The soft threshold is checked independently of the forced one. If both exceed 187,
            // the forced screen and this dialog are both started. The positive button opens the
            // store's market URI for this package.
            if (currentVersionCode < RemoteConfig.getInstance().getLong("soft_update_version")) {
                val title = getString(R.string.update_app)
                val msg = getString(R.string.update_app_desc)
                val positiveLabel = getString(R.string.update_now)
                val negativeLabel = getString(R.string.later)

                AlertDialogBuilder(this).apply {
                    setTitle(title)
                    message(text = msg)
                    positiveButton(text = positiveLabel) {
                        dismiss()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                    }
                    negativeButton(text = negativeLabel) { dismiss() }
                }.show()
            }
        }

        // Every binding access below depends on this inflation. The update dialog above is built
        // before setContentView.
        binding = ActivityGlipHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing value defaults to true, so only the first launch writes false here. The value
        // is not read again in this method.
        val isFirstTimeUser = PrefStore.getValue(true, "is_new_glip_user")!!
        if (isFirstTimeUser) {
            PrefStore.putValue(false, "is_new_glip_user")
        }

        // The gallery is shown on both branches, so network state does not change the first
        // screen.
        if (isNetworkAvailable()) {
            val serverHomeScreenKey = if (RemoteConfig.getInstance().getString("glip_homepage").isNotEmpty()) {
                RemoteConfig.getInstance().getString("glip_homepage")
            } else null
            showGlipsGallery()
        } else {
            showGlipsGallery()
        }

        val glipHomePreference = PrefStore.getValue(false, "glip_onborading_tooltip_shown")!!

        val navGlipBigIcon = binding.navGlipBigIcon
        // On API 26 and below, the icon is not rotated.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            navGlipBigIcon.startAnimation(rotateAnimation)
        }
        navGlipBigIcon.setOnClickListener { openGlippingChooser() }

        binding.bottomNavigation.setSelectedTab(selectedTabId)
        binding.bottomNavigation.listener = object : GlipNavigationBar.GlipNavigationListener {
            override fun onItemSelected(index: Int) {
                selectedTabId = index
            }
        }
        binding.bottomNavigation.listener = app.selvedex.ui.NavSelectionListener(this)

        showGlipButton()

        // This fetch runs in GlobalScope, so it is not cancelled with the activity, unlike the one
        // in refreshGcBalance. Exceptions go to UiUtils.exceptionHandler.
        GlobalScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
            GcManager.getGcInfo()
        }

        EventBus.subscribe(26, this) { refreshGcBalance() }

        // The top bar starts with only chat visible among these four. The GC container is hidden,
        // even though it gets a click handler below.
        binding.topBar.btnChat.show()
        binding.topBar.walletContainer.hide()
        binding.topBar.gcContainer.hide()
        binding.topBar.btnProfile.hide()

        binding.topBar.btnProfile.setOnClickListener { IntentLauncher.openProfile(this, ProfileActivity.ProfileArgs(UserPrefs.getUserId(), "home")) }
        updatePremiumButtons()
        binding.topBar.btnHelp.setOnClickListener { startActivity(Intent(this, HelpActivity::class.java)) }
        binding.topBar.btnPremium.setOnClickListener { startActivity(Intent(this, PremiumActivity::class.java)) }
        binding.topBar.btnPremiumActive.setOnClickListener { }
        binding.topBar.btnChat.setOnClickListener { startActivity(Intent(this, ChatActivity::class.java)) }
        binding.topBar.btnPrizes.setOnClickListener { startActivity(Intent(this, PrizesActivity::class.java)) }
        binding.topBar.btnNotifications.setOnClickListener { IntentLauncher.openFragmentHolder(this, "notifications") }
        binding.topBar.btnLeaderboard.setOnClickListener { startActivity(Intent(this, LeaderboardActivity::class.java)) }
        EventBus.subscribe(33, this) { showGlipsGallery() }
        binding.topBar.gcContainer.setOnClickListener { refreshGcBalance() }

        binding.topBar.root.show()

        // Handle intent
        EventBus.subscribe(28, this, app.selvedex.ui.HomeTabObserver(this, 0))
        // A fresh creation handles its intent here. After recreation savedInstanceState is
        // non-null, so a restored activity does not replay a deletion or deep link.
        if (savedInstanceState == null) handleIntent(intent)

        // Repost the floating bubble notification if it went missing
        if (FloatingBubbleService.isPermissionGranted(this) && FloatingBubbleService.isShowNotification) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notification = nm.activeNotifications.find { it.id == 17926363 }
            if (notification == null && FloatingBubbleService.isPermissionGranted(this)) {
                val intent = Intent(this, FloatingBubbleService::class.java).apply {
                    action = "com.ggtv.creator.floatingbubbleservice.update_notification"
                }
                ContextCompat.startForegroundService(this, intent)
            }
        }

        GlipAccessibilityService.lastAutoStartMillis = 0L

        // Event 35 carries the balance (GcManager.getGcInfo, the prize claims); 28 is the home link (DeeplinkHandler).
        EventBus.subscribe(35, this) { setGcBalance(it as Long) }
        // Shows the cached balance right away; event 35 refreshes it once a fetch completes.
        setGcBalance(UserPrefs.getGcBalance())

        // This is the only subscription here registered with a null owner instead of this
        // activity.
        EventBus.subscribe(34, null) { hideGlipButton() }
        EventBus.subscribe(19, this) { showGlipButton() }
        EventBus.subscribe(40, this) { updatePremiumButtons() }
        val avatar = UserPrefs.getAvatarId()
        // With a saved avatar id, the card is shown and its status requested. A null result shows
        // the error state, and any other result goes to CallbackDispatcher kind 21. Both
        // showAvatarResult and showAvatarError clear avatar_id, so a finished or failed generation
        // does not show the card on the next launch.
        if (!avatar.isNullOrEmpty()) {
            binding.avatarContainer.show()
            avatarViewModel.getAvatarStatus(UserPrefs.getAvatarId()!!)
            avatarViewModel.avatarStatusLiveData.observe(this) { result ->
                if (result == null) {
                    showAvatarError()
                } else {
                    app.callbacks5.CallbackDispatcher(this, 21).invoke(result)
                }
            }
        }
        EventBus.subscribe(38, this) { binding.avatarContainer.hide() }
        EventBus.subscribe(39, this) { refreshGcBalance() }
        if (Purchases.isConfigured) {
            // Caches whether the "premium" entitlement is active. A missing entitlement counts as
            // not premium. Errors are ignored, which leaves the earlier cached value in place.
            Purchases.sharedInstance.getCustomerInfoWith(onError = { }) { customerInfo ->
                // Access latest customerInfo
                if (customerInfo.entitlements["premium"]?.isActive == true) {
                    UserPrefs.setCachedPremiumUser(true)
                } else {
                    UserPrefs.setCachedPremiumUser(false)
                }
                updatePremiumButtons()
            }
        }

        // Ads are set up only if the user is not premium when the activity is created. A premium
        // user just gets a hidden container.
        if (!UserPrefs.isPremium()) {
            // Called after ad setup on an IO thread; DispatchingLambda kind 13 relaunches
            // showAdBanner on the main thread, where premium is re-checked because it may change
            // before ads are ready.
            val onAdsReady: () -> Unit = { DispatchingLambda(this@GlipHomeActivity, 13).invoke() }
            CoroutineScope(Dispatchers.IO + UiUtils.exceptionHandler).launch {
                initializeAds(this@GlipHomeActivity, onAdsReady)
            }
        } else {
            binding.adViewContainer.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the disposable bag, then drops the event subscriptions by id.
        disposables.dispose()
        EventBus.unsubscribe(28)
        EventBus.unsubscribe(34)
        EventBus.unsubscribe(35)
        EventBus.unsubscribe(19)
        EventBus.unsubscribe(38)
        EventBus.unsubscribe(39)
        EventBus.unsubscribe(40)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards each result, with the same arguments, to PermissionHelper after the framework's
        // own handling.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the dynamic link in the current intent is checked again when the
        // screen returns to the foreground.
        observeNotifications()
    }

    // ── Intent / Deeplink ───────────────────────────────────────────────────────

    override fun onNewIntent(intent: Intent) {
        // The intent is handled first. setIntent must come before observeNotifications, because
        // that method reads getIntent(); in the other order it would check the previous intent.
        handleIntent(intent)
        setIntent(intent)
        observeNotifications()
        super.onNewIntent(intent)
    }

    /**
     * Central dispatcher for all inbound intents.
     */
    fun handleIntent(intent: Intent?) {
        // The glip travels as a Parcelable extra, and without it no dialog appears. The action is
        // cleared so that calling handleIntent again with this same Intent object falls through to
        // the deeplink branch instead of asking again.
        if (intent?.action == "delete_glip") {
            val glip = intent.getParcelableExtra<Glip>("glip")
            if (glip != null) {
                DialogUtils.showDeleteConfirmation(this) { deleteGlip(this, glip) }
            }
            intent.action = null
        } else {
            // A "url" extra is used only when the intent carries no data URI. It becomes the data
            // that DeeplinkHandler receives.
            if (intent != null && intent.data == null && intent.hasExtra("url")) {
                intent.data = Uri.parse(intent.getStringExtra("url"))
            }
            // A null intent reaches DeeplinkHandler as a null URI.
            DeeplinkHandler.handleDeeplink(this, intent?.data)
        }
    }

    fun observeNotifications() {
        // Both listeners are bound to this activity, so the Tasks API drops them when it stops. A
        // success with no pending link passes null to DeeplinkHandler, and failures are ignored.
        val dynamicLinks = FirebaseDynamicLinks.getInstance()
        dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                DeeplinkHandler.handleDeeplink(this, pendingDynamicLinkData?.link)
            }
            .addOnFailureListener(this) { }
    }

    // ── Binding / UI ops ────────────────────────────────────────────────────────

    /** Shows the home ad banner unless the user is premium or the remote config turns it off. */
    internal fun showAdBanner() {
        val bannerAd = RemoteConfig.getInstance().getBoolean("show_ad_banner_home")
        // Both conditions are required. If the remote flag is off or the user is premium, the
        // container is hidden.
        if (bannerAd && !UserPrefs.isPremium()) {
            binding.adViewContainer.showAdsBanner("home")
        } else {
            binding.adViewContainer.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors updatePremiumButtons and also removes the ad views. A user who became premium
        // while away therefore loses the banner on return.
        if (UserPrefs.isPremium()) {
            binding.topBar.btnPremium.hide()
            binding.topBar.btnPremiumActive.show()
            binding.adViewContainer.removeAllViews()
            binding.adViewContainer.hide()
        } else {
            binding.topBar.btnPremium.show()
            binding.topBar.btnPremiumActive.hide()
        }
    }

    /** Fetches GC info for a logged-in user. */
    fun refreshGcBalance() {
        // Requires both a login and a non-empty user id. Otherwise nothing happens, and a spinner
        // that is already showing stays up. setGcBalance is what hides it.
        if (UserPrefs.isLogin() && UserPrefs.getUserId().isNotEmpty()) {
            binding.topBar.gcBalanceProgressBar.show()
            lifecycleScope.launch(Dispatchers.IO + UiUtils.exceptionHandler) {
                GcManager.getGcInfo()
            }
        }
    }

    /** Hides the big glip button on Indian networks while it is shown. */
    fun hideGlipButton() {
        // Acts only on Indian networks and only while the button is visible. clearAnimation stops
        // the rotation before the transition hides the view.
        if (isIndianNetwork) {
            if (binding.navGlipBig.isVisible) {
                TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
                binding.navGlipBig.clearAnimation()
                binding.navGlipBig.visibility = View.GONE
            }
        }
    }

    // ── Avatar result helpers ───────────────────────────────────────────────────

    fun showAvatarResult(result: List<AvatarData>) {
        // The getAvatarId result is discarded. Storing an empty avatar_id makes onCreate's
        // isNullOrEmpty check skip the card next time.
        AnalyticsManager.logEvent("avatar_creation_success", null)
        UserPrefs.getAvatarId()

        PrefStore.putValue("", "avatar_id")
        binding.seeResult.text = getString(R.string.see_result)
        binding.seeResult.setOnClickListener {
            // The list is copied into an ArrayList, which putExtra accepts as a Serializable.
            startActivity(Intent(this, AvatarResultActivity::class.java).putExtra("avatars", ArrayList(result)))
        }
        binding.seeResult.show()
        binding.avatarDesc.hide()
        binding.avatarProgressBar.hide()
        binding.avatarTitle.text = getString(R.string.avatar_generated)
        refreshGcBalance()
    }

    /**
     * Takes the same clearing path as a success, but the button opens avatar creation for a retry
     * and the balance is not refreshed.
     */
    fun showAvatarError() {
        AnalyticsManager.logEvent(
            "avatar_creation_fail",
            mapOf("error_type" to "status_api_error"))
        PrefStore.putValue("", "avatar_id")
        binding.seeResult.text = getString(R.string.try_again)
        binding.seeResult.setOnClickListener { startActivity(Intent(this, AvatarCreationActivity::class.java)) }
        binding.avatarDesc.hide()
        binding.seeResult.show()
        binding.avatarProgressBar.hide()
        binding.avatarTitle.text = getString(R.string.avatar_generation_failed)
    }

    /**
     * Runs at creation and on event 33. It selects the nav_wallet_container tab and calls
     * showGlipButton, which brings back a button hidden by hideGlipButton.
     */
    fun showGlipsGallery() {
        val fragment = GlipsGalleryFragment()
        GlipsGalleryFragment::class.simpleName
        showFragment(fragment)
        applyStatusBarColor(R.color.background_secondary, window)
        binding.bottomNavigation.setSelectedTab(R.id.nav_wallet_container)
        selectedTabId = R.id.nav_wallet_container
        showGlipButton()
        binding.topBar.root.show()
    }

    fun openGlippingChooser() {
        // Zero or negative remaining recordings show the limiter dialog instead of the chooser.
        if (RecordingLimits.getRemainingRecordings(this) > 0) {
            val type = GlipperChooserType.TYPE_DEFAULT
            IntentLauncher.showGlippingChooser(this, GlippingChooserFragment.GlippingChooserArgs("home_screen", null, type))
        } else {
            RecordingLimiterFragment().show(
                supportFragmentManager,
                "RecordingLimiterDialog"
            )
        }
    }

    fun showGlipButton() {
        // Shows the button on any network, unlike hideGlipButton. Glide reloads the icon drawable
        // on each call.
        TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            binding.navGlipBig.startAnimation(rotateAnimation)
        }
        binding.navGlipBig.visibility = View.VISIBLE

        Glide.with(this).load(R.drawable.glip_bottombar_icon)
            .into(binding.navGlipBigIcon)
    }

    fun updatePremiumButtons() {
        // onResume applies the same premium toggle and also clears the ad views.
        if (UserPrefs.isPremium()) {
            binding.topBar.btnPremium.hide()
            binding.topBar.btnPremiumActive.show()
        } else {
            binding.topBar.btnPremium.show()
            binding.topBar.btnPremiumActive.hide()
        }
    }

    fun setGcBalance(balance: Long) {
        // Example: 1500 renders as "1500BTX" with no space. The method also hides the progress
        // spinner and stores the value under "gc_balance".
        binding.topBar.gcBalance.text = "${balance}BTX"
        binding.topBar.gcBalanceProgressBar.hide()
        PrefStore.putValue(balance, "gc_balance")
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
