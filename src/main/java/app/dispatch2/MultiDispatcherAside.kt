// Members of MultiDispatcher that no caller builds: no listener is set to a MultiDispatcher as a
// SocialView.OnChangedListener (MessageInputBar's mention box keeps its own lambda, and no
// MessageInputBar.handleTextChange stands in this version). Not compiled (tools/excluded.txt).
package app.dispatch2

import com.cyderen.base.widget.socialedit.SocialView
import com.cyderen.base.widget.socialedit.SocialViewHelper
import app.ui.autocomplete.MentionAdapter
import tv.heyo.app.feature.customview.MessageInputBar

class MultiDispatcherAside(val index: Int, val callback: Any?, val argument: Any?) : SocialView.OnChangedListener {

    override fun onChanged(helper: SocialViewHelper, text: CharSequence) {
        MessageInputBar.handleTextChange(
            callback as MentionAdapter,
            argument as MessageInputBar,
            helper,
            text
        )
    }
}
