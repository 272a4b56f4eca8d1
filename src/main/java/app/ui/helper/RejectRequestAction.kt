/*
 * Action that asks WalletConnectManager to reject the request with the stored id.
 */
package app.ui.helper

import tv.heyo.app.wallet.WalletConnectManager

class RejectRequestAction(private val requestId: Long) : () -> Unit {
    override fun invoke() {
        WalletConnectManager.rejectRequest(requestId)
    }
}
