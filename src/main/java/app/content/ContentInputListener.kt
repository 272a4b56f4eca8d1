package app.content

import android.content.ClipDescription
import java.io.File

/**
 * Content input callbacks. isInputEnabled defaults to true, so only implementers that block input
 * need to override it.
 */
interface ContentInputListener {
    fun isInputEnabled(): Boolean = true
    fun insertText(text: String)
    fun insertContent(file: File, clipDescription: ClipDescription)
    fun onCommit()
    fun onClear()
    fun onCancel()

    /** An image, GIF or sticker the keyboard committed into the input bar (its content URI). */
    fun onRichContent(content: android.net.Uri) {}

    /** The input bar's attach button; screens that take attachments open their picker. */
    fun onAttach() {}

    /** A super chat waits for payment; screens that take payments start it. */
    fun onPayment() {}
}
