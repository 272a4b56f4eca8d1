package app.util2

import tv.heyo.app.creator.creator.FloatingBubbleService

/**
 * Runs once the floating bubble's chat preview has faded out (DelayedTask kind 1 passes kind 2):
 * the preview's text is emptied, so the next message never shows the previous one while it fades
 * in (ChatMessageListener fades the view in before it sets the new text).
 */
class FadeCallbackImpl(val service: FloatingBubbleService, val kind: Int) : () -> Unit {
    override fun invoke() {
        service.dateItemBinding?.messageView?.text = ""
    }
}
