/*
 * Takes caption text from a content input source, writes it into the caption view and closes the
 * dialog. Every other input event is ignored.
 */
package chat.message

import android.content.ClipDescription
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as d_2
import app.content.ContentInputListener
import com.cyderen.base.widget.socialedit.EmojiSocialTextView
import java.io.File

class CaptionDialogListener(view: EmojiSocialTextView, private val dialog: d_2) :
    ContentInputListener {
    private val captionView: TextView = view
    override fun insertText(caption: String) {
        captionView.text = caption
        // Removing the listener means later taps on the caption no longer run the previous click
        // handler.
        captionView.setOnClickListener(null)

        dialog.dismiss()
    }

    override fun insertContent(file: File, description: ClipDescription) {
        // No-op
    }

    override fun onCommit() {
        // No-op
    }

    override fun onClear() {
        // No-op
    }

    override fun onCancel() {
        // No-op
    }

}
