// Branches of OnClickDispatcher that no caller builds; they need another version's classes.
// Not compiled (tools/excluded.txt).
package ui.handlers

import tv.heyo.app.ui.montage.AutoMontageFragment

object OnClickDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            5 -> {
                val fragment = target as AutoMontageFragment
                fragment.continueWithoutDownloading()
                fragment.logEvent("customize")
            }
        }
    }
}
