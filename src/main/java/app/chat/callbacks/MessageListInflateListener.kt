package app.chat.callbacks

import android.view.View
import android.view.ViewStub
import app.media3.show2
import chatbinding.InflatedChatBinding
import tv.heyo.app.feature.chat.MessageListActivity

/**
 * Callback invoked when the chat bar [ViewStub] is inflated.
 * Binds the inflated layout, shows it and wires the click listener
 * of its button.
 */
class MessageListInflateListener(
    val activity: MessageListActivity
) : ViewStub.OnInflateListener {
    override fun onInflate(viewStub: ViewStub?, inflated: View?) {
        // The !! throws if no inflated view is passed. The binding is stored before the next lines
        // read it back from the activity.
        activity.chatListener = InflatedChatBinding.bind(inflated!!)
        activity.chatListener!!.root.show2()
        activity.chatListener!!.button
            .setOnClickListener(app.clicks2.ClickDispatcher(activity, 7))
    }
}
