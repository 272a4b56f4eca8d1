/*
 * Stores the liked flag in the view's selected state, which picks the image from
 * like_button_state. A click flips the flag and reports it, and setup restores it before any
 * click.
 */
package tv.heyo.app.feature.chat.helper.favourite

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import glip.gg.R
import ui.toggle.ToggleListener

/**
 * Favourite toggle: each tap flips the selected state and hands the new state to the listener
 * given in setup.
 */
class LikeButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var likeCallback: ToggleListener? = null
    private var animateToggle = true

    init {
        setImageResource(R.drawable.like_button_state)
        setOnClickListener {
            isSelected = !isSelected
            // The pulse grows the view to 120% over 100 ms, then shrinks it back over 100 ms. The
            // listener is called at once, not after the pulse ends.
            if (animateToggle) animate().scaleX(1.2f).scaleY(1.2f).setDuration(100L)
                .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(100L).start() }.start()
            likeCallback?.onToggle(isSelected)
        }
    }

    /**
     * Setting isSelected here does not call the listener.
     */
    fun setup(selected: Boolean, likeCallback: ToggleListener, animateToggle: Boolean) {
        isSelected = selected
        this.likeCallback = likeCallback
        this.animateToggle = animateToggle
    }
}
