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
}
