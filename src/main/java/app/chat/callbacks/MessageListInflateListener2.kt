package app.chat.callbacks

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import app.chat.databinding.JoinGroupBarBinding
import app.clicks2.ClickDispatcher2
import app.media3.show2
import glip.gg.R
import tv.heyo.app.feature.chat.MessageListActivity

/**
 * Inflate listener for the join bar stub in MessageListActivity:
 * binds the inflated view, shows it and wires up the join button.
 */
class MessageListInflateListener2(
    private val activity: MessageListActivity
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub, inflated: View) {
        // The binding is stored on the activity before the lines below, which read it back with !!
        // and would throw if it were unset.
        activity.chatListener = JoinGroupBarBinding.bind(inflated)
        activity.chatListener!!.root.show2()
        val joinButton = activity.chatListener!!.joinButton as TextView
        joinButton.text = activity.getString(R.string.join)
        // Taps are handled by the activity through dispatcher kind 4, and the button text is set
        // before the listener.
        joinButton.setOnClickListener(
            ClickDispatcher2(activity, 4)
        )
    }
}
