// Branches of DeferredViewAction that no caller builds; they need another version's classes. Not compiled
// (tools/excluded.txt).
package app.chat.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MessageActionsBottomsheetBinding
import glip.gg.R
import tv.heyo.app.feature.chat.helper.MessageActionBottomSheet

object DeferredViewActionAside {
    /**
     * Kind 2 returns the built binding or throws; every other kind returns Unit.
     */
    fun asideBranches(kind: Int, host: Any?, payload: Any?): Any? {
        when (kind) {
      2 -> {
        val context = host as Context
        val sheet = payload as MessageActionBottomSheet
        val view = LayoutInflater.from(context)
          .inflate(R.layout.dialog_message_actions_bottomsheet, sheet, false)
        sheet.addView(view)
        // missingId always names the lookup in progress, so the exception reports the first absent
        // button. For example, if btnComment exists but btnCopyText does not, missingId is
        // btnCopyText when the throw is reached.
        var missingId = R.id.btnComment
        val btnComment = ViewBindings.findChildViewById<View>(view, R.id.btnComment) as TextView?
        if (btnComment != null) {
          missingId = R.id.btnCopyText
          val btnCopyText = ViewBindings.findChildViewById<View>(view, R.id.btnCopyText) as TextView?
          if (btnCopyText != null) {
            missingId = R.id.btnDeleteMessage
            val btnDeleteMessage = ViewBindings.findChildViewById<View>(view, R.id.btnDeleteMessage) as TextView?
            if (btnDeleteMessage != null) {
              missingId = R.id.btnPinMessage
              val btnPinMessage = ViewBindings.findChildViewById<View>(view, R.id.btnPinMessage) as TextView?
              if (btnPinMessage != null) {
                missingId = R.id.btnReplyMessage
                val btnReplyMessage = ViewBindings.findChildViewById<View>(view, R.id.btnReplyMessage) as TextView?
                if (btnReplyMessage != null) {
                  // The cast requires the inflated root to be a LinearLayout; any other root type
                  // throws ClassCastException.
                  view as LinearLayout
                  return MessageActionsBottomsheetBinding(
                    btnComment,
                    btnCopyText,
                    btnDeleteMessage,
                    btnPinMessage,
                    btnReplyMessage
                  )
                }
              }
            }
          }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // "package:type/entry" name of that id.
        throw NullPointerException(
          "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
        }
        return Unit
    }
}
