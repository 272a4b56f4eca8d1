// Branches of PaymentCallback that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import app.symero.adapter.MediaAdapter

object PaymentCallbackAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                target as MediaAdapter
                target.onMediaClick(p1 as PlayerInstaMediaData)
                target.selectItem(amount)
            }
        }
    }
}
