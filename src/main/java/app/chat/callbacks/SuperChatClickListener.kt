/*
 * When the input bar's action fires, opens the super chat payment dialog with the chat section's
 * amount, the group title and the typed message text.
 */
package app.chat.callbacks

import tv.heyo.app.feature.chat.MessageListFragment
import tv.heyo.app.feature.customview.MessageInputBar
import tv.heyo.app.feature.payment.SuperChatPaymentDialog

internal class SuperChatClickListener(private val fragment: MessageListFragment) : MessageInputBar.OnActionListener {
    override fun onAction() {
        val chatSection = fragment.chatSection
        val superChatAmount = chatSection.superChatAmount
        val title = fragment.group.title
        val text = (fragment.binding!!.messageInputBar as MessageInputBar).messageText
        // The same amount goes into both the dialog and its PaymentCallback, which is built in
        // mode 0.
        SuperChatPaymentDialog(superChatAmount, title, text, PaymentCallback(superChatAmount, 0, fragment))
            .show(fragment.childFragmentManager, "SelectPaymentMethodDialog")
    }
}
