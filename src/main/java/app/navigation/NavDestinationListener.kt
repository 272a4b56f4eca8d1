package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import tv.heyo.app.ui.base.BaseNavHostFragment

/**
 * Listens to a tab's nav controller: a new destination shows the content again (MainActivity's
 * navigation bar), which a screen such as VideoClipsFragment hides while it is open.
 */
class NavDestinationListener(private val fragment: BaseNavHostFragment) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        fragment.viewModel.showContent()
    }
}
