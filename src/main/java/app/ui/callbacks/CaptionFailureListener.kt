/*
 * Whenever the task it is registered on fails, shows a short toast with the caption error string,
 * using the input bar's context; the exception itself is not read.
 */
package app.ui.callbacks

import com.google.android.gms.tasks.OnFailureListener
import android.widget.Toast
import glip.gg.R
import tv.heyo.app.feature.customview.MessageInputBar

class CaptionFailureListener(
    private val inputBar: MessageInputBar
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        val context = inputBar.context
        val message = inputBar.context.getString(R.string.error_adding_caption)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
