// Branches of ActionClickListener that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.media2

import tv.heyo.app.feature.chat.helper.MessageActionBottomSheet



object ActionClickListenerAside {
    /**
     * Every kind takes the single else branch, which copies a chat message's text to the clipboard
     * from the TextView's context.
     */
    fun asideBranches(kind: Int, target: Any?, arg: Any?) {
        when (kind) {
            else -> {
                source as TextView
                payload as MessageActionDialogData
                MO as MessageActionBottomSheet

                // Nothing happens when the source view has no context.
                if (source.context != null) {
                    val clipboardManager = source.context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                    val clipData = ClipData.newPlainText("text", payload.message.message)
                    // When no clipboard service is returned, an unable-to-copy toast is shown
                    // instead of setting the clip.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData)
                    } else {
                        source.context.showShortToast(source.context.getString(R.string.unable_copy_msg))
                    }
                    source.context.showShortToast(source.context.getString(R.string.msg_txt_copied))
                }
            }
        // end of moved branches
        }
    }
}
