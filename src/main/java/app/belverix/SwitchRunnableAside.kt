// Branches of SwitchRunnable that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.belverix

import tv.heyo.app.wallet.WalletConnectActivity

object SwitchRunnableAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            17 -> {
                val activity = target as WalletConnectActivity
                activity.performPendingAction()
            }

        }
    }
}
