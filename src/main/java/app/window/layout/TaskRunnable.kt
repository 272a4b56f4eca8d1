/*
 * Defers one of several small UI actions: kind picks the branch in run, and the two untyped
 * arguments are cast to the types that branch expects, so each kind must be built with matching
 * arguments or a ClassCastException follows. Some kinds do nothing, and any unlisted kind shows a
 * stream error toast.
 */
package app.window.layout

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.media3.showShortToast
import gallery.GalleryItem
import glip.gg.R
import com.journeyapps.barcodescanner.BarcodeResult as ScanResult
import tv.heyo.app.creator.creator.StreamRecorder
import tv.heyo.app.feature.chat.GlipsGalleryFragment
import tv.heyo.app.feature.glipping.ScanActivity
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.wallet.WalletHelper

/**
 * Runs one of several small deferred actions, chosen by [kind], on the two given objects.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 and 5 to 10 do nothing; kind 4 is not listed here and reaches the
            // stream-error branch.
            0, 1, 2, 3, 5, 6, 7, 8, 9, 10 -> {
                // Library code merged in here by R8 (a window sidecar layout callback, ExoPlayer
                // audio and seek-map callbacks, Play services listener release, a camera one-shot
                // preview, RevenueCat billing and WebRTC renderers): the app builds no task of
                // these kinds, and the libraries run their own.
            }
            11 -> {
                val fragment = first as GlipsGalleryFragment
                val glipItem = second as GalleryItem.GlipItem
                // Skips the click when the fragment is no longer attached, since the task may run
                // after it was removed.
                if (fragment.isAdded) {
                    fragment.onAddLibraryClicked(glipItem)
                }
            }
            12 -> {
                val result = first as ScanResult
                val activity = second as ScanActivity
                val data = result.text
                try {
                    // Null or empty scanned text leaves the scanner running and the activity open;
                    // otherwise the scanner is paused and the text is returned under QR_DATA with
                    // RESULT_OK.
                    if (!data.isNullOrEmpty()) {
                        activity.showScanState(true, false)
                        activity.codeScanner.pause()
                        val intent = Intent()
                        intent.putExtra("QR_DATA", data)
                        activity.setResult(Activity.RESULT_OK, intent)
                        activity.finish()
                    }
                } catch (e: IllegalArgumentException) {
                    // An IllegalArgumentException from any of those steps only resets the scan
                    // state, and the activity stays open.
                    activity.showScanState(false, false)
                }
            }
            13 -> {
                val context = first as Context
                val source = second as String
                if (WalletHelper.isWalletConnected()) {
                    WalletHelper.showWallet(context, source)
                } else {
                    // Without a connected wallet, login gets a new task with the same kind and
                    // arguments; running it repeats this check.
                    WalletHelper.startLogin(context, source, TaskRunnable(kind, context, source))
                }
            }
            14 -> {
                val activity = first as VocalCallActivity
                val message = second as String
                val dialog = AlertDialogBuilder(activity)
                dialog.title(text = "Call Ending")
                dialog.message(text = message)
                // Pressing OK finishes the call activity; the message text comes from the caller.
                dialog.positiveButton(text = "OK") { activity.finish() }
                dialog.show()
            }
            else -> {
                // Any other kind expects an ErrorType and a Context; auth and connection errors
                // get their own texts, and every other type gets the generic one.
                val errorType = first as StreamRecorder.ErrorType
                val context = second as Context
                val message = when (errorType) {
                    StreamRecorder.ErrorType.AUTH_ERROR -> context.getString(R.string.auth_error_stream)
                    StreamRecorder.ErrorType.CONNECTION_ERROR -> context.getString(R.string.error_connecting_stream)
                    else -> context.getString(R.string.error_starting_stream)
                }
                showShortToast(context, message)
            }
        }
    }
}
