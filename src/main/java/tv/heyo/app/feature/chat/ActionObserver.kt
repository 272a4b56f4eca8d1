package tv.heyo.app.feature.chat

import android.content.ClipDescription
import app.content.ContentInputListener
import java.io.File

/**
 * The chat screen's side of its input bar: input is open while the user may write in the
 * section, and a sent message makes the list jump to the newest one once it arrives.
 */
class ActionObserver(private val fragment: MessageListFragment) : ContentInputListener {

    override fun isInputEnabled(): Boolean = canSendMessage(fragment.chatSection, fragment.group)

    /** A caption was written onto a media message; its row updates with the next snapshot. */
    override fun insertText(text: String) {
    }

    override fun insertContent(file: File, clipDescription: ClipDescription) {
    }

    override fun onCommit() {
    }

    /** The input bar cleared itself after sending. */
    override fun onClear() {
        fragment.scrollToLatestPending = true
    }

    override fun onCancel() {
    }

    /** The attach button opens the attach sheet for this section's messages. */
    override fun onAttach() {
        AttachFragment.newInstance(getSectionMessagesPath(fragment.chatSection), fragment.group.id)
            .show(fragment.childFragmentManager, "AttachFragment")
    }
}
