/*
 * Runs the app's tabbed main screen: a bottom navigation bar switches between per-tab navigation
 * host fragments, and the view model keeps a history of selected tab ids so back presses can
 * return to earlier tabs. Taps and deep links go through selectTab, which sets the status bar
 * colour and handles login for the profile tab. It then calls showTab, which marks the bar icon as
 * selected, queues a fragment transaction and updates the history. Fragment transactions go
 * through FragmentTransactionQueue, which is set to defer once state is saved and is flushed again
 * in onResume. The tab history is kept across recreation in the saved-state bundle under
 * "tab_stack".
 */
package tv.heyo.app.ui

import analytics.AnalyticsManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import binding.MainBinding
import glip.gg.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.main.LoginResultListener
import app.media4.PermissionHelper
import tv.heyo.app.BaseMainActivity
import tv.heyo.app.glip.DeeplinkHandler
import tv.heyo.app.ui.base.BaseNavHostFragment
import tv.heyo.app.ui.custom.AppNavigationBar
import tv.heyo.app.ui.login.LoginFragment
import app.media3.BooleanCondition
import app.media3.FragmentTransactionQueue
import app.media3.applyStatusBarColor
import app.media3.enterImmersiveMode

/**
 * Implements AppNavigationListener so the bar reports taps through onItemSelected; onCreate
 * registers this activity as the bar's listener.
 */
class MainActivity : BaseMainActivity(), AppNavigationBar.AppNavigationListener {

    companion object {
        /**
         * Written into tabIndex after a tab's back stack is popped; showTab compares tabIndex
         * against tab ids.
         */
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Built by hand in initializeView, which onCreate calls before setContentView or any other
     * access to it.
     */
    lateinit var binding: MainBinding

    /**
     * Set when the profile tab is chosen while logged out; the stored action shows the tab and
     * resets this field to null when it runs.
     */
    var pendingLoginAction: (() -> Unit)? = null

    override fun onItemSelected(tabId: Int) {
        // Tapping the tab that is already selected pops its stack back to the start destination
        // instead of switching tabs.
        if (viewModel.selectedTab == tabId) {
            popCurrentNavBackStack()
        } else {
            selectTab(tabId)
        }
    }

    /**
     * Handles back navigation for the app.
     *
     * The innermost child fragment of the current tab gets the first chance to handle it,
     * then the tab's navigation controller, then the previously selected tab.
     * Otherwise the activity finishes.
     */
    override fun onBackPressed() {
        // Expects the container to hold a BaseNavHostFragment; any other fragment there makes this
        // cast throw.
        val backHandled = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as BaseNavHostFragment)
            .run {
                // The selected fragment is the last child of the last child fragment of the tab.
                val selectedFragment = childFragmentManager.fragments.lastOrNull()?.let { it.childFragmentManager.fragments.lastOrNull() }
                // A fragment that implements BooleanCondition and returns true from test()
                // consumes the press; navigateUp returns false at the start destination, and a
                // null navController also counts as not handled.
                if (selectedFragment is BooleanCondition && selectedFragment.test()) {
                    // Handled by the selected fragment itself
                    return@run true
                } else {
                    // Otherwise let the tab's navigation controller handle it
                    navController?.navigateUp() ?: false
                }
            }

        @Suppress("UNUSED_EXPRESSION")
        when {
            backHandled -> Unit
            // Falls back to the previous tab: with history [feed, search], the last entry is
            // removed and feed is reselected, so the history becomes [feed].
            viewModel.selectedIds.size > 1 -> {
                viewModel.selectedIds.removeAt(viewModel.selectedIds.size - 1)
                val tabId: Int = viewModel.selectedIds[viewModel.selectedIds.size - 1]
                selectTab(tabId)
            }

            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initializeView()
        // Cloned before the data may be cleared below, so the posted deep-link handling still sees
        // the original URI.
        val oldIntent = intent.clone() as Intent

        val newHost = "short.example"
        // A null URI or host compares as not equal; a match clears the data so later reads of the
        // activity's intent no longer carry this link.
        if (intent.data?.host.equals(newHost)) {
            intent.data = null
        }

        setContentView(binding.root)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Re-apply immersive mode shortly after the system bars change visibility
        window.decorView.setOnSystemUiVisibilityChangeListener {
            // Runs in lifecycleScope, so a pending 700 ms delay is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch {
                delay(700)
                enterImmersiveMode()
            }
        }

        viewModel.selectedCount.observe(this, {
            (binding.navigationBar as AppNavigationBar).setCount(it)
        })

        viewModel.tabIndex.observe(this, {
            (binding.navigationBar as AppNavigationBar).showTab(it)
        })

        // Restores the tab history that onSaveInstanceState stored under "tab_stack".
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey("tab_stack")) {
                @Suppress("UNCHECKED_CAST")
                viewModel.selectedIds = bundle.getStringArrayList("tab_stack") as ArrayList<Int>
            }
        }

        // With no history the view model's current selectedTab is shown; otherwise the most recent
        // tab in the history is shown.
        if (viewModel.selectedIds.isEmpty()) {
            selectTab(viewModel.selectedTab)
        } else {
            val tabId: Int = viewModel.selectedIds[viewModel.selectedIds.size - 1]
            selectTab(tabId)
        }
        (binding.navigationBar as AppNavigationBar).listener = this

        (binding.navigationBar as AppNavigationBar).post {
            // Posted on the bar's message queue, so it runs after onCreate returns and after the
            // initial tab selection above.
            handleDeepLink(oldIntent)
        }

        // Any value emitted makes the bar visible; the value itself is ignored.
        viewModel.visibleFlag.observe(this, {
            (binding.navigationBar as AppNavigationBar).isVisible = true
        })

        // Any orientation other than portrait is reported as landscape.
        AnalyticsManager.logEventWithCategory("screen_orientation", "feed", mapOf("orientation" to if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"))
    }

    override fun onNewIntent(intent: Intent) {
        // Handles the link first, then replaces the stored intent so later getIntent calls return
        // this one.
        handleDeepLink(intent)
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the results so PermissionHelper can process them as well.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        enterImmersiveMode()
        // Turns deferral off before flushing, so transactions held back since onSaveInstanceState
        // are carried out now, while the activity is resumed.
        FragmentTransactionQueue.deferring = false
        FragmentTransactionQueue.flushPending()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putIntegerArrayList("tab_stack", viewModel.selectedIds)
        // From here until onResume, queued tab transactions are held back instead of being carried
        // out.
        FragmentTransactionQueue.deferring = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    private fun initializeView() {
        // Inflated without a parent; the root must be a ConstraintLayout or the cast below throws.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val layout = view as ConstraintLayout
        // A missing view throws a NullPointerException that names the missing resource.
        val container = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment_container)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host_fragment_container))
        val navigationBar = ViewBindings.findChildViewById<AppNavigationBar>(view, R.id.navigation_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.navigation_view))
        binding = MainBinding(layout, layout, container, navigationBar)
    }

    fun handleDeepLink(intent: Intent?) {
        if (null != intent) {
            // A "url" extra is used only when the intent has no data URI; the parsed URI is
            // written back into the intent.
            if (intent.data == null && intent.hasExtra("url")) {
                intent.data = Uri.parse(intent.getStringExtra("url"))
            }
            if (intent.data != null) {
                val path: List<String> = intent.data!!.pathSegments
                // Zero means no recognised first path segment; each recognised segment ("watch",
                // "clip", "profile", "groups") maps to nav_chat, so /clip/abc selects nav_chat.
                var tabId = 0
                if (path.size > 0) {
                    when (path[0]) {
                        "watch" -> tabId = R.id.nav_chat
                        "clip" -> tabId = R.id.nav_chat
                        "profile" -> {
                            tabId = R.id.nav_chat
                        }

                        "groups" -> {
                            tabId = R.id.nav_chat
                        }
                    }
                }
                // Empty or unrecognised paths return without switching tabs or passing the link to
                // DeeplinkHandler.
                if (tabId != 0) {
                    // The tab is switched only when it differs from the current one, which avoids
                    // an extra transaction and analytics event.
                    if (tabId != viewModel.selectedTab) {
                        selectTab(tabId)
                    }
                    // Posted so link processing runs after the tab switch above has been queued.
                    Handler(Looper.getMainLooper()).post(Runnable {
                        DeeplinkHandler.handleDeeplink(this@MainActivity, intent.data)
                    })
                    return
                }
            }
        }
    }

    fun popCurrentNavBackStack() {

        (supportFragmentManager.findFragmentById(
            R.id.nav_host_fragment_container
        ) as BaseNavHostFragment)?.navController?.run {
            // Pops to the graph's start destination and keeps that destination on the stack.
            graph.startDestinationId.let { popBackStack(it, false) }
        }
        viewModel.tabIndex.value = DEFAULT_INDEX
    }

    /**
     * Applies the behaviour for each tab and logs the chosen key; an id not listed here keeps its
     * initial key and is only passed to showTab.
     */
    fun selectTab(tabId: Int) {
        var key = ""
        when (tabId) {
            // nav_chat has no entry in navFragmentsById, so showTab gets a fragment for it only if
            // one already carries its tag.
            R.id.nav_chat -> {
                key = "chat"
                showTab(tabId)
                applyStatusBarColor(R.color.background_secondary, window)
            }
            R.id.nav_feed -> {
                key = "feed"
                showTab(tabId)
                applyStatusBarColor(R.color.black, window)
            }
            R.id.nav_profile -> {
                key = "profile"
                val action: () -> Unit = {
                    showTab(tabId)
                    pendingLoginAction = null
                }

                // The profile tab opens only when the user is logged in; otherwise the switch is
                // stored and a login screen is shown with the tag "login". The status bar colour
                // is not changed for this tab.
                if (viewModel.isLoggedIn()) {
                    action.invoke()
                } else {
                    pendingLoginAction = action
                    LoginFragment().also {
                        it.resultListener = LoginResultListener(this)
                    }.apply { show(supportFragmentManager, "login") }
                }
            }
            R.id.nav_search -> {
                key = "search"
                showTab(tabId)
                applyStatusBarColor(R.color.black, window)
            }
            // Does not call showTab. It navigates to nav_creator inside the current tab's host, so
            // selectedTab, the bar highlight and the history stay unchanged. Nothing happens if
            // the container is not a BaseNavHostFragment.
            R.id.nav_creator -> {
                key = "creator"
                (supportFragmentManager.findFragmentById(
                    R.id.nav_host_fragment_container
                ) as? BaseNavHostFragment)?.also {
                    it.navController?.navigate(R.id.nav_creator, Bundle())
                }
                applyStatusBarColor(R.color.black, window)
            }
            else -> showTab(tabId)
        }
        // Logged even when the profile switch is still waiting for login.
        AnalyticsManager.logEvent(
            "navigation_tab_selected",
            data = mapOf("tab" to key)
        )
    }

    /**
     * Created once for each activity instance; each host is given its own layout, navigation graph
     * and host view id.
     */
    private val navFragments: List<BaseNavHostFragment> = listOf(
        BaseNavHostFragment.create(R.layout.frag_nav_feed, R.navigation.nav_feed, R.id.nav_host_feed),
        BaseNavHostFragment.create(R.layout.frag_nav_profile, R.navigation.nav_profile, R.id.nav_host_profile),
        BaseNavHostFragment.create(R.layout.frag_nav_creator, R.navigation.nav_creator, R.id.nav_host_creator),
        BaseNavHostFragment.create(R.layout.frag_nav_search, R.navigation.nav_search, R.id.nav_host_search),
    )
    /**
     * Maps tab ids to hosts; the order must match navFragments, because the entries are taken by
     * position.
     */
    private val navFragmentsById = mapOf(
        R.id.nav_feed to navFragments[0],
        R.id.nav_profile to navFragments[1],
        R.id.nav_creator to navFragments[2],
        R.id.nav_search to navFragments[3],
    )

    fun showTab(tab: Int) {
        viewModel.selectedTab = tab
        // The bar's binding holds nav_creator, nav_feed, nav_profile and nav_search in that order.
        (binding.navigationBar as AppNavigationBar).binding.run {
            (clDeleteLayer as AppCompatImageView).isSelected = false
            (tvDescription as AppCompatImageView).isSelected = false
            (ivCrop as AppCompatImageView).isSelected = false
            (rectangleButton as AppCompatImageView).isSelected = false
            // An id not listed here leaves all four icons unselected.
            when (tab) {
                R.id.nav_feed -> (tvDescription as AppCompatImageView).isSelected = true
                R.id.nav_creator -> (ivCrop as AppCompatImageView).isSelected = true
                R.id.nav_profile -> (clDeleteLayer as AppCompatImageView).isSelected = true
                R.id.nav_search -> (rectangleButton as AppCompatImageView).isSelected = true
            }
        }

        val chosenFrag = navFragmentsById[tab]
        // Fragments are tagged with the tab id as a string. An existing tagged fragment is queued
        // again with the last argument false; otherwise the host from the map is queued with true.
        val previousFrag = supportFragmentManager.findFragmentByTag(tab.toString())
        previousFrag?.let {
            FragmentTransactionQueue.enqueue(
                R.id.nav_host_fragment_container,
                previousFrag,
                supportFragmentManager,
                tab.toString(),
                false
            )
        } ?: FragmentTransactionQueue.enqueue(
            R.id.nav_host_fragment_container,
            chosenFrag,
            supportFragmentManager,
            tab.toString(),
            true
        )

        // When tabIndex already holds this tab id, the tab's stack is also popped back to its
        // start destination.
        if (viewModel.tabIndex.value != null && viewModel.tabIndex.value == tab) {
            popCurrentNavBackStack()
        }

        when {
            // The tab is already the most recent one in the history
            viewModel.selectedIds.isNotEmpty() &&
                    viewModel.selectedIds.getOrNull(-1) == tab -> Unit

            // Move the tab to the end of the history
            viewModel.selectedIds.contains(tab) -> {
                // Moves an existing tab to the end of the history: [feed, search, profile] showing
                // search becomes [feed, profile, search].
                viewModel.selectedIds.remove(tab)
                viewModel.selectedIds.add(tab)
            }

            // Append the tab to the history
            else -> viewModel.selectedIds.add(tab)
        }
    }

}
