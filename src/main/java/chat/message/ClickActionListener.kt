/*
 * Click handler whose integer type picks the action: type 0 opens a caption edit dialog for a sent
 * message, and any other type forwards a payer row click to its adapter. The three constructor
 * values are cast per branch, so their order and types must match the chosen type or a
 * ClassCastException follows.
 */
package chat.message

import chat.message.MessageViewHolder3 as SentMessageViewHolder

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.input.InputBarClickListener
import app.payers.PayerAdapter
import app.payers.PlaceholderHolder
import app.social.ContentType
import app.ui.binding.ItemMessageSentBinding
import com.cyderen.base.data.models.w2e.Payer
import glip.gg.R
import tv.heyo.app.feature.chat.models.Message
import tv.heyo.app.feature.customview.MessageInputBar

class ClickActionListener(
    private val type: Int,
    private val arg: Any,
    private val arg2: Any,
    private val arg3: Any
) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val holder = arg as SentMessageViewHolder
                val binding = arg2 as ItemMessageSentBinding
                val message = arg3 as Message
                val caption = binding.caption
                val dialog = AlertDialog
                        .Builder(caption.context)
                        .setView(R.layout.glip_caption_edit_dialog)
                        .create()
                        .apply {
                            // The dialog is shown before its views are looked up, because an
                            // AlertDialog only inflates the view given to setView once it is
                            // shown, and findViewById would return null earlier.
                            show()
                            // lets the dialog take focus so the keyboard can open
                            window?.clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                            )
                            window?.setBackgroundDrawableResource(R.drawable.md_transparent)
                        }

                val inputBar = dialog.findViewById<MessageInputBar>(R.id.caption_input_bar)
                // Safe calls skip setup when the layout lacks the view. The path is built from the
                // group id, so an id g1 gives rooms/g1/messages. CaptionEditListener receives the
                // caption view and the dialog.
                inputBar?.setup(
                        holder.context as Activity,
                        ContentType.CAPTION,
                        "rooms/${holder.group.id}/messages",
                        holder.group,
                        null,
                        CaptionEditListener(caption, dialog)
                )
                val cancel = dialog.findViewById<TextView>(R.id.cancel)
                cancel?.setOnClickListener { dialog.dismiss() }
                val add = dialog.findViewById<TextView>(R.id.add)
                add?.setOnClickListener(InputBarClickListener(2, inputBar, message))
            }
            else -> {
                val adapter = arg as PayerAdapter
                val payer = arg2 as Payer
                val holder = arg3 as RecyclerView.ViewHolder
                // The payer index comes from the holder itself, which must be a PlaceholderHolder,
                // not from its adapter position.
                val position = (holder as PlaceholderHolder).payerIndex()
                adapter.onPayerClick(payer, position)
            }
        }
    }
}
