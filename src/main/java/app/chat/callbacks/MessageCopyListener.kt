/*
 * Handles the copy action of the message actions dialog. When the text view has a context, it puts
 * the message's text on the system clipboard as plain text, shows a toast and closes the dialog.
 */
package app.chat.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import app.media3.showShortToast
import glip.gg.R
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.helper.MessageActionDialogData

class MessageCopyListener(
    private val textView: TextView,
    private val data: MessageActionDialogData,
    private val dialog: MessageActionsDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (textView.context != null) {
            val clipboard =
                textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val textToCopy = data.message.message
            // "text" is only the clip's label; the copied content is data.message.message.
            val clip = ClipData.newPlainText("text", textToCopy)
            // If the clipboard service is unavailable, the clip is not set and an unable-to-copy
            // toast is shown.
            clipboard?.let {
                it.setPrimaryClip(clip)
            } ?: kotlin.run {
                showShortToast(
                    textView.context,
                    dialog.getString(R.string.unable_copy_msg)
                )
            }
            showShortToast(textView.context, dialog.getString(R.string.msg_txt_copied))
            dialog.dismiss()
        }
    }
}
