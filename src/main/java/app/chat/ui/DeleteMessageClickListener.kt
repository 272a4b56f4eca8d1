/*
 * A click handler for a row in the message-actions sheet. On click it replaces binding.text with
 * the localized deleting string.
 */
package app.chat.ui

import android.view.View
import android.widget.TextView
import app.ui.binding.LMsgActionsBinding as DeleteMessageBinding
import glip.gg.R
import tv.heyo.app.feature.chat.helper.MessageActionBottomSheet
import tv.heyo.app.feature.chat.helper.MessageActionDialogData

class DeleteMessageClickListener(
    val binding: DeleteMessageBinding,
    val label: TextView,
    val sheet: MessageActionBottomSheet,
    private val data: MessageActionDialogData,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // label is used only for its Context, to look up the string resource.
        binding.text.text = label.context.getString(R.string.deleting)
    }
}
