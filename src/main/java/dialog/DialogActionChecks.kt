package dialog

import androidx.core.view.isVisible
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

object DialogActionChecks {

    /**
     * Determins whether the action button row or the checkbox prompt is visible.
     *
     * Returns false if the container is null.
     *
     * @param container [DialogActionButtonLayout]
     */
    fun isButtonRowOrPromptVisible(container: DialogActionButtonLayout?): Boolean {
        if (container == null) {
            return false
        }
        // True when at least one button is visible or, even with no buttons, the checkbox prompt
        // is visible.
        return container.visibleButtons.isNotEmpty() || container.checkBoxPrompt.isVisible
    }
}
