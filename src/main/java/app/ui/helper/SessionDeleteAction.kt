/*
 * Action that calls WalletConnectManager.rejectWithError for the stored request id and session
 * topic.
 */
package app.ui.helper

import tv.heyo.app.wallet.WalletConnectManager

class SessionDeleteAction(private val id: Long, private val sessionTopic: String) : () -> Unit {
    override fun invoke() {
        WalletConnectManager.rejectWithError(id, sessionTopic)
    }
}
