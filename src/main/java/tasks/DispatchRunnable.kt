/*
 * Runs one of two tasks when executed, chosen by opcode: 12 starts buying a product from a buy
 * dialog, and any other value shows an audio-playback error on a vocal call activity.
 */
package tasks

import androidx.lifecycle.viewModelScope
import app.dispatch5.DualArgRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media4.UiUtils
import app.prefs.UserPrefs
import app.selvedex.ui.GcManager
import tv.heyo.app.feature.chat.isFragmentActive
import tv.heyo.app.glip.GCBuyDialogFragment
import tv.heyo.app.ui.vocal.VocalCallActivity
import app.vocal.call.VocalViewModel

/** Runs one of several small tasks on [target] and [argument], chosen by [opcode]. */
class DispatchRunnable(val opcode: Int, val target: Any, val argument: Any) : Runnable {

    override fun run() {
        // Target and argument are cast to the types each branch expects, so a mismatched pair
        // throws ClassCastException.
        when(opcode) {
            12 -> {
                val fragment = this.target as GCBuyDialogFragment
                val billingResult = this.argument as com.android.billingclient.api.ProductDetails

                // Nothing happens when isFragmentActive reports false for the dialog.
                if (isFragmentActive(fragment)) {
                    // For the vocal type the purchase goes through the task built with opcode 10
                    // on the product and fragment; any other type launches the purchase flow
                    // directly through GcManager.
                    if (fragment.args.type == "vocal") {
                        val vocalViewModel = fragment.viewModel
                        val onVerifiedRunnable = DualArgRunnable(10, billingResult, fragment)
                        // An empty stored vocal token hands that task to verifyLogin on an IO
                        // coroutine in the view model's scope; a non-empty token runs it at once
                        // on this thread.
                        if (UserPrefs.VocalPrefs.vocalToken.length == 0) {
                            vocalViewModel.viewModelScope.launch(Dispatchers.IO) {
                                vocalViewModel.verifyLogin(onVerifiedRunnable)
                            }
                        } else {
                            onVerifiedRunnable.run()
                        }
                    } else {
                        GcManager.launchPurchaseFlow(billingResult, fragment.requireActivity())
                    }
                }
            }
            else -> {
                // Every opcode except 12 ends here; an exception with a null localized message is
                // shown as 'Unknown error'.
                val activity = this.target as VocalCallActivity
                val e = this.argument as Exception
                activity.showAudioError(
                    "Failed to initialize audio playback: ${e.localizedMessage ?: "Unknown error"}",
                    true
                )
            }
        }
    }

}
