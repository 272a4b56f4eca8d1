// Branches of LambdaDispatcher that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package unnamed

import tv.heyo.app.feature.chat.models.Group
import tv.heyo.app.feature.chat.toGroupItem

object LambdaDispatcherAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            4 -> {
                val it = param as Group
                it.toGroupItem()
            }
        }
    }
}
