/*
 * Puts a caption from a content input listener onto a media screen: insertText writes the text
 * into the caption view, removes its click listener and dismisses the dialog. Every other listener
 * event does nothing.
 */
package app.chat.callbacks

import android.app.AlertDialog
import android.content.ClipDescription
import app.content.ContentInputListener
import java.io.File
import tv.heyo.app.feature.chat.ViewMediaFragment

class CaptionCallback(val fragment: ViewMediaFragment, val dialog: AlertDialog) :
    ContentInputListener {
    override fun insertText(caption: String) {
        fragment.binding!!.captionView?.setText(caption)
        fragment.binding!!.captionView?.setOnClickListener(null)
        dialog.dismiss()
    }

    override fun insertContent(contentFile: File, description: ClipDescription) {}
    override fun onCommit() {}
    override fun onClear() {}
    override fun onCancel() {}
}
