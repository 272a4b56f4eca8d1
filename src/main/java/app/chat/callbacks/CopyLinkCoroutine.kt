/*
 * Copies a non-empty glip link to the system clipboard as plain text labelled "glip link". It then
 * posts a ProfileWalletCallback of kind 12 to the main thread. A null or empty link does nothing.
 */
package app.chat.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.dispatch3.ProfileWalletCallback
import tv.heyo.app.feature.chat.ViewMediaFragmentV2

fun ViewMediaFragmentV2.copyLinkCoroutine(glipLink: String?) {
	if (!glipLink.isNullOrEmpty()) {
		val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		// ClipData from the text
		val clip: ClipData = android.content.ClipData.newPlainText("glip link", glipLink)
		// Set the clipboard's primary clip.
		clipboard.setPrimaryClip(clip)
		// Because it is posted through the main Looper, the follow-up runs after this function
		// returns, even when called on the main thread.
		Handler(Looper.getMainLooper()).post(ProfileWalletCallback(this, 12))
	}
}
