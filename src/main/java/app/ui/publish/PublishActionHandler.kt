/*
 * Runs one untyped callback by action index: 0 posts upload progress to the view model, 1 ends the
 * activity's call, and any other value shows a wallet session proposal.
 */
package app.ui.publish

import com.walletconnect.web3.wallet.client.Wallet
import tv.heyo.app.ui.publish.PublishViewModel
import tv.heyo.app.ui.vocal.VocalCallActivity
import tv.heyo.app.wallet.WalletConnectManager

// The action index tells which kind of target this handler was created for.
class PublishActionHandler(val target: Any, val action: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val viewModel = target as PublishViewModel
                // The value must be a non-null Int here, or the cast throws.
                val progress = value as Int
                viewModel.uploadProgress.value = progress
            }
            1 -> {
                val activity = target as VocalCallActivity
                activity.endCall()
            }
            else -> {
                val sessionProposal = target as Wallet.Model.SessionProposal
                // runOnUiThread runs the block at once when already on the UI thread, and posts it
                // to that thread otherwise.
                WalletConnectManager.activity.runOnUiThread {
                    WalletConnectManager.showSessionProposal(sessionProposal)
                }
            }
        }
    }
}
