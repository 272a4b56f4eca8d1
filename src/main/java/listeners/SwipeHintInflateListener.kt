package listeners

import android.view.View
import android.view.ViewStub

/**
 * Shows the inflated swipe hint of ViewMediaActivity for a moment, then fades it out and hides it.
 */
class SwipeHintInflateListener : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View?) {
        val hint = inflated ?: return
        hint.alpha = 1f
        hint.visibility = View.VISIBLE
        hint.animate().alpha(0f).setStartDelay(2500L).setDuration(300L)
            .withEndAction { hint.visibility = View.GONE }
            .start()
    }
}
