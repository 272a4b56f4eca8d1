/*
 * Shows a bottom sheet of actions for one chat message, driven by a MessageActionDialogData parcel
 * stored under the "message" argument key by Factory.create. onCreate makes sure a listener exists
 * and keeps the parcel in actionData. onCreateView builds the view binding by hand. onViewCreated
 * then decides each button's visibility from the sender's identity, the user's privileges and the
 * show flags in the data, and wires the clicks. The binding is only valid between onCreateView and
 * onDestroyView.
 */
package tv.heyo.app.feature.chat

import app.chat.emoji.EmojiSetAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.MessageActionsBinding
import emoji.Emoji
import app.chat.callbacks.ChatActionCallback4
import app.chat.callbacks.MessageCopyListener
import app.callbacks7.gone
import app.callbacks7.visible
import glip.gg.R
import tv.heyo.app.feature.chat.helper.MessageActionDialogData
import tv.heyo.app.feature.chat.models.Message

/**
 * Bottom sheet of message actions. The listener is passed to the constructor and every button
 * routes through it with the current dialog and the message.
 * After a recreation the listener is made again for the chat screen that shows the sheet.
 */
class MessageActionsDialog() : BottomSheetDialogFragment() {

    /**
     * Set either by the secondary constructor or, when the fragment is recreated through the
     * no-argument constructor, in onCreate; reading it before either has run throws.
     */
    lateinit var listener: ActionListener

    /**
     * Used by Factory.create; a framework recreation skips this path, so onCreate must rebuild the
     * listener.
     */
    constructor(listener: ActionListener) : this() {
        this.listener = listener
    }

    /**
     * Non-null only while the view exists; actionData is null until onCreate has read the
     * arguments.
     */
    private var _binding: MessageActionsBinding? = null
    private var actionData: MessageActionDialogData? = null


    override fun getTheme(): Int {
        return R.style.BottomSheetDialogThemeSecondary
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireParentFragment throws unless the sheet was shown from a child fragment manager,
        // and any host other than ViewMediaFragment is cast to MessageListFragment, which throws
        // ClassCastException for other hosts.
        if (!::listener.isInitialized) listener = when (val host = requireParentFragment()) {
            is ViewMediaFragment -> MessageActionsListener2(host)
            else -> MessageActionsListener(host as MessageListFragment)
        }
        val args = requireArguments()
        // requireArguments and the !! both throw if the sheet was not built with a "message"
        // parcel, so every later step can rely on the data being present.
        val data = args.getParcelable<MessageActionDialogData>("message")!!
        actionData = data

        val isAdminOrMod =
            data.userPrivilegeInfo.isAdmin or data.userPrivilegeInfo.isMod
        val hasDeletePrivilege = data.userPrivilegeInfo.isAdmin
        val showReply = data.showReply
        val message = data.message
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(
            R.layout.dialog_message_actions,
            container,
            false
        )

        // Returning Nothing lets each elvis branch below type-check as the view type; the message
        // names the missing id's resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup fails fast through missingView if the layout lacks that id, and the root is
        // cast to LinearLayout, so the layout's root must be one.
        _binding = MessageActionsBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.btnComment) ?: missingView(R.id.btnComment),
            view.findViewById<TextView>(R.id.btnCopyText) ?: missingView(R.id.btnCopyText),
            view.findViewById<TextView>(R.id.btnDeleteMessage) ?: missingView(R.id.btnDeleteMessage),
            view.findViewById<TextView>(R.id.btnPinMessage) ?: missingView(R.id.btnPinMessage),
            view.findViewById<TextView>(R.id.btnReplyMessage) ?: missingView(R.id.btnReplyMessage),
            view.findViewById<TextView>(R.id.btnReportMessage) ?: missingView(R.id.btnReportMessage),
            view.findViewById<TextView>(R.id.removeUser) ?: missingView(R.id.removeUser),
            view.findViewById<RecyclerView>(R.id.rv_emoji) ?: missingView(R.id.rv_emoji)
        )

        // The dialog can still be null at this point, in which case the background is left as the
        // theme sets it.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.translucent_50bg)

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps no reference to the destroyed view hierarchy; code after
        // this point must not use _binding!!.
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        // Returns without wiring any button if no data was stored.
        val data = actionData ?: return

        val adapter =
            EmojiSetAdapter(ChatActionCallback4(1, this, data))
        binding.rvEmoji.adapter = adapter

        // Compute visibility of actions
        val isSender = data.message.sentby.id == getCurrentUserId()
        val isAdminOrMod =
            data.userPrivilegeInfo.isAdmin || data.userPrivilegeInfo.isMod

        // Delete action
        binding.btnDeleteMessage.apply {
            // Example: a moderator opening someone else's message sees the button, relabelled with
            // R.string.delete; the sender sees it with the layout's own label; a plain member on
            // another's message gets it hidden.
            if (isSender || isAdminOrMod) {

                if (!isSender) {
                    text = getString(R.string.delete)
                }
                visible()
                // The live dialog is handed to the listener so the callback can act on or close
                // the sheet.
                setOnClickListener { listener.onDelete(dialog!!, data.message) }
            } else {
                gone()
            }
        }

        // Reply action
        binding.btnReplyMessage.apply {
            if (data.showReply) {
                visible()
                setOnClickListener { listener.onReply(dialog!!, data.message) }
            } else {
                gone()
            }
        }

        binding.btnCopyText.apply {
            // Copy is always visible; the listener receives the button, the data and this
            // fragment.
            setOnClickListener(MessageCopyListener(this, data, this@MessageActionsDialog))
        }

        binding.btnComment.apply {
            // Both conditions must hold: a non-plain message stays without a comment button even
            // when showComment is true.
            if (data.showComment && data.message.isPlainMessage()) {
                visible()
                setOnClickListener { listener.onComment(dialog!!, data.message) }
            } else {
                gone()
            }
        }


        binding.btnPinMessage.apply {
            // Pin needs admin or moderator rights and showPin; failing either check hides the
            // button.
            if (data.userPrivilegeInfo.isAdmin || data.userPrivilegeInfo.isMod) {
                if (data.showPin) {
                    visible()
                    setOnClickListener { listener.onPin(dialog!!, data.message) }
                } else {
                    gone()
                }
            } else {
                gone()
            }
        }

        binding.btnReportMessage.apply {
            // Report closes the sheet without calling the listener.
            setOnClickListener {
                dismiss()
            }
        }


        binding.removeUser.apply {
            // Example: an admin on their own message with showRemoveUser true still sees no
            // button, because the author must differ from the current user.
            if (data.showRemoveUser && data.message.sentby.id != getCurrentUserId() && isAdminOrMod) {
                visible()
                setOnClickListener { listener.onRemoveUser(dialog!!, data.message) }
            } else {
                gone()
            }
        }
    }

    /**
     * Stores the data under the "message" key that onCreate reads; the listener passed here lives
     * only in the instance and is not saved across recreation.
     */
    object Factory {
        fun create(
            data: MessageActionDialogData,
            listener: ActionListener
        ): MessageActionsDialog {
            return MessageActionsDialog(listener).apply {
                arguments = Bundle().apply {
                    putParcelable("message", data)
                }
            }
        }
    }

    /**
     * Every callback receives the current dialog plus the message; onReact also gets an emoji,
     * which may be null.
     */
    interface ActionListener {
        fun onReply(dialog: Dialog, message: Message)
        fun onDelete(dialog: Dialog, message: Message)
        fun onComment(dialog: Dialog, message: Message)
        fun onReact(dialog: Dialog, message: Message, emoji: Emoji?)
        fun onPin(dialog: Dialog, message: Message)
        fun onRemoveUser(dialog: Dialog, message: Message)
    }
}
