// Branches of ActivityCallbackHandler that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.profile.avatar

import android.content.Context
import tv.heyo.app.ui.publish.PublishViewModel

object ActivityCallbackHandlerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                target as PublishViewModel
                val context = p1 as Context
                val uploadId = p2 as String
                // The casts above only check the argument types before this value is returned.
                return target.statusLazy.value
            }
        }
    }
}
