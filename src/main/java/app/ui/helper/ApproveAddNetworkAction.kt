package app.ui.helper

import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper

/**
 * Approves the wallet_addEthereumChain request requestId (the add-network prompt's positive button):
 * the wallet switches to chainId and answers null, as EIP-3085 asks.
 */
class ApproveAddNetworkAction(private val requestId: Long, private val chainId: Int) : () -> Unit {
    override fun invoke() {
        WalletHelper.chainId = chainId
        WalletConnectManager.client.approveRequest(requestId, "null")
    }
}
