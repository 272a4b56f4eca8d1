/*
 * Answers request requestId from the wallet screen: results are approved through
 * WalletConnectManager.client, and cancellations are rejected through WalletConnectManager.
 */
package tv.heyo.app.wallet

class WalletRequestListener(val requestId: Long): WalletActivity.WalletCallback {
    override fun onResult(data: String) {
        val client = WalletConnectManager.client

        // The approval is sent first; finishing the manager's activity depends on
        // finishOnResponse.
        client.approveRequest(requestId, data)
        if(WalletConnectManager.finishOnResponse) {
            WalletConnectManager.activity.finish()
        }
    }

    override fun onCancelled() {
        WalletConnectManager.rejectRequest(requestId)
    }
}
