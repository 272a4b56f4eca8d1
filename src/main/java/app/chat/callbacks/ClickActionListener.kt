/*
 * Runs one click action chosen by [kind]. Kind 0 shows the deleting text on the delete label and
 * asks the message dialog's listener to delete the message. Kind 1 opens the link text with the
 * group id through the binding's context. Every other kind calls the friend request adapter's
 * onAcceptDecline with true.
 */
package app.chat.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.profile.adapter.FriendRequestAdapter
import com.cyderen.base.data.models.UserProfile
import app.ui.binding.LinkMessageBinding
import app.ui.binding.MessageActionsBinding
import glip.gg.R
import tv.heyo.app.feature.chat.MessageActionsDialog
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.openExternalLink

/**
 * Click listener whose action is selected by [kind]; [first], [second] and [third]
 * hold the values it works on.
 */
class ClickActionListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val binding = first as MessageActionsBinding
                val actionsDialog = second as MessageActionsDialog
                val dialogData = third as MessageActionDialogData
                val text = actionsDialog.getString(R.string.deleting)
                binding.deleteText.text = text
                // The label changes before this, so a null dialog makes !! throw with the label
                // already showing the deleting text.
                val dialog = actionsDialog.dialog!!
                actionsDialog.listener.onDelete(dialog, dialogData.message)
            }
            1 -> {
                val message = first as String
                val binding = second as LinkMessageBinding
                val groupId = third as String
                // The root is cast to ConstraintLayout only to reach its context, and a root of
                // any other type throws.
                val context = (binding.root as ConstraintLayout).context
                context.openExternalLink(message, groupId)
            }
            else -> {
                val adapter = first as FriendRequestAdapter
                val profile = second as UserProfile
                val holder = third as FriendRequestAdapter.FriendRequestViewHolder
                // The position is read at click time, so it is the holder's current position in
                // the adapter, not its position when it was bound.
                adapter.onAcceptDecline(profile, true, holder.bindingAdapterPosition)
            }
        }
    }
}
