/*
 * Shows the confirm button while the edited title differs from the group title, ignoring case, and
 * hides it once they match again. Only afterTextChanged does any work.
 */
package app.chat.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.media3.ViewAnimations
import app.ui.binding.ComposeBinding
import tv.heyo.app.feature.chat.models.Group

class TitleTextWatcher(
    val group: Group,
    val binding: ComposeBinding
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        val isNameUnchanged = group.title.equals(s?.toString(), true)
        if (!isNameUnchanged) {
            // The visibility checks stop the animation from rerunning on each keystroke. Show runs
            // only from GONE, so an INVISIBLE button is left as it is.
            if (binding.btnConfirm.visibility == View.GONE)
                with(ViewAnimations) { binding.btnConfirm.show(null) }
        } else {
            if (binding.btnConfirm.visibility == View.VISIBLE)
                with(ViewAnimations) { binding.btnConfirm.hide() }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
