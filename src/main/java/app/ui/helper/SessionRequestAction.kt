/*
 * Action that answers request id on sessionTopic with WalletHelper.chainId as a decimal string,
 * read when invoked.
 */
package app.ui.helper

import tv.heyo.app.wallet.WalletConnectManager
import tv.heyo.app.wallet.WalletHelper

class SessionRequestAction(private val id: Long, private val sessionTopic: String) : () -> Unit {
    override fun invoke() {
        WalletConnectManager.sendResult(id, sessionTopic, WalletHelper.chainId.toString())
    }
}
