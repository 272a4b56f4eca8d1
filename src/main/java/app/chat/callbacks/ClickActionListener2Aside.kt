// Branches of ClickActionListener2 that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.helper.MessageActionDialogData

object ClickActionListener2Aside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
		0 -> {
		val messageActionsDialogBuilder = this.owner as MessageActionsDialog
		val messageActionDialogData = this.subject as MessageActionDialogData
		val dialog = messageActionsDialogBuilder.dialogInstance!!
		messageActionsDialogBuilder.listener.onMessageAction(dialog, messageActionDialogData.message)
		}
        }
    }
}
