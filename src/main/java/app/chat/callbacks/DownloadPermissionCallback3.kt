/*
 * When the requested permissions are granted, shows a "downloading" progress dialog and runs
 * downloadImageCoroutine on the view model's scope with a background dispatcher. Results are
 * reported through a DispatchingCallback of kind 8. The dialog is dismissed whether the download
 * finishes, fails or is cancelled. A denial does nothing.
 */
package app.chat.callbacks

import android.app.ProgressDialog
import androidx.lifecycle.viewModelScope
import app.callbacks5.DispatchingCallback
import app.bralevex.profile.downloadImageCoroutine
import dispatchers.AppDispatchers
import app.media4.PermissionHelper
import glip.gg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.heyo.app.feature.chat.ViewMediaFragment
import tv.heyo.app.feature.livecliping.viewmodel.BraleVexProfileViewModel

class DownloadPermissionCallback3(
	val fragment: ViewMediaFragment,
	val downloadUrl: String,
	val fileName: String
) : PermissionHelper.PermissionCallback {

	override fun onPermissionDenied(permissions: Array<String>) {
	}

	override fun onPermissionGranted(mCustomPermission: Array<String>) {
		val progressDialog: ProgressDialog = ProgressDialog(fragment.context)
		progressDialog.setMessage(fragment.getString(R.string.downloading)); progressDialog.show()
		// The cast assumes chatRepository holds a BraleVexProfileViewModel. Any other value throws
		// ClassCastException.
		val lP = fragment.chatRepository.value as BraleVexProfileViewModel
		val callback = DispatchingCallback(fragment, 8)
		// viewModelScope cancels this job when the view model is cleared; the finally block still
		// runs in that case.
		lP.viewModelScope.launch(AppDispatchers.background) {
			try { downloadImageCoroutine(lP, { callback.invoke(it) }, fileName, downloadUrl) }
			finally { withContext(NonCancellable + Dispatchers.Main) { if (progressDialog.isShowing) { progressDialog.dismiss() } } }
		}
	}
}
