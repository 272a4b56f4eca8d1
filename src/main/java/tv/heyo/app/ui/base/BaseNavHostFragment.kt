/*
 * Hosts one navigation host inside the activity and attaches a navigation graph to it. The create
 * factory stores the layout id and nav-host id in the arguments, and onCreate reads them back.
 * onCreateView inflates that layout. onStart then looks up the activity's NavController for the
 * host id and picks a graph by that id. The destination listener is added in onStart and removed
 * in onStop, so it only receives events while the fragment is started. The activity-scoped
 * MainViewModel supplies the user id that the profile graph receives.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package tv.heyo.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import glip.gg.R
import glip.gg.R.id as IdResources
import main.viewmodel.MainViewModel
import app.navigation.NavDestinationListener
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class BaseNavHostFragment : Fragment() {

    /**
     * Sentinel for "not set": layoutId keeps -1 only when the fragment has no arguments, and
     * onCreateView then returns no view.
     */
    private val invalidId = -1
    private var layoutId = invalidId
    private var navHostId = invalidId
    // Activity-scoped view model resolved through Koin.
    internal val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved against the activity's ViewModelStore, so every fragment of the same activity
        // that resolves through that store shares one instance; the unsynchronized lazy relies on
        // main-thread access.
        resolveViewModel(
            MainViewModel::class,
            requireActivity().viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }
    /**
     * Null until the first onStart finds the controller.
     */
    var navController: NavController? = null

    // Notified whenever the nav controller changes destination.
    private val destinationListener = NavDestinationListener(this)

    companion object {
        // The bundle keys written here must match the ones onCreate reads.
        fun create(
            @LayoutRes layoutId: Int,
            @IdRes graphId: Int,
            @IdRes navHostId: Int
        ) = BaseNavHostFragment().apply {
            this.arguments = Bundle().apply {
                putInt("layout_key", layoutId)
                putInt("nav_host_key", navHostId)
                putInt("graph_id",graphId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            layoutId = bundle.getInt("layout_key")
            navHostId = bundle.getInt("nav_host_key")
            bundle.getInt("graph_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (layoutId == invalidId) null
        else inflater.inflate(layoutId, container, false)
    }

    override fun onStart() {
        val navHost=navController
        // The lookup and setGraph only run when there is no usable controller yet, so a later
        // onStart keeps the existing graph and its back stack.
        if(navHost==null || navHost.graph==null) {
            navController = requireActivity().findNavController(navHostId)
                .apply {
                    // A host id not listed here gets a controller but no graph from this code.
                    when (navHostId) {
                        IdResources.nav_host_feed -> {
                            this.setGraph(R.navigation.nav_feed, null)
                        }
                        IdResources.nav_host_search -> {
                            this.setGraph(R.navigation.nav_search, null)
                        }
                        IdResources.nav_host_profile -> {
                            this.setGraph(R.navigation.nav_profile,
                                Bundle().apply {
                                    // The profile graph starts with a "userId" argument taken from
                                    // the shared view model's repository.
                                    this.putString("userId", this@BaseNavHostFragment.viewModel.userRepository.getUserId())
                                }
                            )
                        }
                        IdResources.nav_host_scrim -> {
                            this.setGraph(R.navigation.nav_bralevex, null)
                        }
                    }
                }
        }
        // Added here and removed in onStop, so each start/stop cycle registers the listener
        // exactly once.
        navController?.addOnDestinationChangedListener(destinationListener)
        super.onStart()
    }

    override fun onStop() {
        navController?.removeOnDestinationChangedListener(destinationListener)
        super.onStop()
    }
}
