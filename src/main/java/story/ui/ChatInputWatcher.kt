/*
 * Acts only after each edit of the comment box: any text tints the send button with the chat blue
 * and grows it to 1.25 times its size, while an empty box brings back the hint colour and normal
 * size, both with a bouncing ease.
 */
package story.ui

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.StoryDisplayBinding
import glip.gg.R
import androidx.core.content.ContextCompat
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment
import ui.feedback.BounceInterpolator

/**
 * Recolours and scales the send button based on whether the comment box is empty.
 */
class ChatInputWatcher(
    private val binding: StoryDisplayBinding,
    private val fragment: StoryDisplayFragment
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable leaves the button as it is.
        val text = s ?: return
        // One character is enough: typing "a" turns the button blue, and deleting back to zero
        // characters takes the else branch.
        if (text.length >= 1) {
            val color = ContextCompat.getColor(fragment.requireContext(), R.color.ggtv_blue_chat)
      binding.sendButton.setColorFilter(color)
      // scaleX and scaleY animate to an absolute target, so repeated keystrokes keep aiming at
      // 1.25 and never grow it further.
      binding.sendButton.animate()
        .scaleX(1.25f)
        .scaleY(1.25f)
        .setInterpolator(BounceInterpolator())
        .start()
        } else {
            val color = ContextCompat.getColor(fragment.requireContext(), R.color.chat_hint_color)
      binding.sendButton.setColorFilter(color)
      binding.sendButton.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setInterpolator(BounceInterpolator())
        .start()
        }
    }
}
