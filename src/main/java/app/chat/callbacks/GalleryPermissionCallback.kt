/*
 * Clears the stored request_read_permission flag whichever way the permission request ends. On
 * denial it also makes the gallery view model fetch its initial glips, with argument 0, on the
 * background dispatcher.
 */
package app.chat.callbacks

import app.media4.PermissionHelper
import dispatchers.AppDispatchers
import app.prefs.PrefStore
import kotlinx.coroutines.launch
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import androidx.lifecycle.viewModelScope

class GalleryPermissionCallback(private val fragment: GlipsGalleryFragment) :
    PermissionHelper.PermissionCallback {

    override fun onPermissionDenied(permissions: Array<String>) {
        PrefStore.putValue(false, "request_read_permission")
        val viewModel = fragment.galleryItemsViewModel
        viewModel.viewModelScope.launch(AppDispatchers.background) {
            // The local glips are the database's; the view model posts them on its own scope.
            viewModel.fetchInitialGlips(0)
        }
    }

    override fun onPermissionGranted(mCustomPermission: Array<String>) {
        // A grant only clears the flag; no fetch is started here.
        PrefStore.putValue(false, "request_read_permission")
    }
}
