// Branches of ViewClickHandler that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.feed



object ViewClickHandlerAside {
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            3 -> {
                val msgAction = owner as MessageActionsDialog
                val msg = carry as MessageActionDialogData


                // parentDialog must already be set. The listener receives that dialog together
                // with the chosen message.
                msgAction.parentDialog!!.run {
                    msgAction.listener.onActionSelected(this, msg.message)
                }
            }

        // end of moved branches
        }
    }
}
