/*
 * Reports onConnect to the WalletConnect listener, then finishes the manager's activity only when
 * finishOnResponse is set.
 */
package app.ui.helper

import tv.heyo.app.wallet.WalletConnectManager

class FinishWalletRunnable : Runnable {
    override fun run() {
        val wcListener = WalletConnectManager.walletConnectListener
        wcListener.onConnect()
        if (WalletConnectManager.finishOnResponse) {
            val activity = WalletConnectManager.activity
            activity.finish()
        }
    }
}
