/*
 * Defines the composition local for the ViewModel store owner and resolves the current owner. The
 * local is read first, and the LocalView's view tree is queried only when that read gives null, so
 * the result can still be null.
 */
package app.viewmodel

import android.view.View
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import q1.k_2

val LocalViewModelStoreOwner = q1.z_2.c(NullOwnerProvider)

// Falls back to the owner attached to the current view when none is provided.
fun currentViewModelStoreOwner(composer: k_2?): ViewModelStoreOwner? {
    composer!!.t(-584162872)
    var viewModelStoreOwner = composer.x(LocalViewModelStoreOwner) as ViewModelStoreOwner?
    if (viewModelStoreOwner == null) {
        composer.t(1382572291)
        viewModelStoreOwner = ViewTreeViewModelStoreOwner.get(composer.x(LocalView) as View)
        composer.G()
    }
    composer.G()
    return viewModelStoreOwner
}
