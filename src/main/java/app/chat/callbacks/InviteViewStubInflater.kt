package app.chat.callbacks

import android.view.View
import android.view.ViewStub
import app.ui.binding.ViewEmptyChatGroupBinding
import tv.heyo.app.feature.chat.MessageListFragment

/**
 * Binds the empty-chat view once its stub is inflated, then lets the fragment fill it in.
 */
class InviteViewStubInflater(private val fragment: MessageListFragment) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        fragment.noMessageBinding = ViewEmptyChatGroupBinding.bind(inflated)
        fragment.showEmptyState()
    }
}
