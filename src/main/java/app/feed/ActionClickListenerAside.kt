// Branches of ActionClickListener that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.feed

import tv.heyo.app.feature.chat.helper.MessageActionBottomSheet



object ActionClickListenerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            5 -> {
                val fragment = target as MessageActionBottomSheet
                val data = payload as MessageActionDialogData
                return
            }
        // end of moved branches
        }
    }
}
