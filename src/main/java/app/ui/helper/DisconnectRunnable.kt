/*
 * Calls WalletConnectManager.restoreSessions with null, then reports onDisconnect to the manager's
 * current listener.
 */
package app.ui.helper

import tv.heyo.app.wallet.WalletConnectManager

class DisconnectRunnable : Runnable {
    override fun run() {
        WalletConnectManager.restoreSessions(null)
        val wcListener = WalletConnectManager.walletConnectListener
        wcListener.onDisconnect()
    }
}
