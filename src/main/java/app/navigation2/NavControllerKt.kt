package app.navigation2

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Throws IllegalStateException if the fragment is not inside a navigation host.
 */
fun Fragment.findNavController(): NavController {
    return NavHostFragment.findNavController(this)
}
