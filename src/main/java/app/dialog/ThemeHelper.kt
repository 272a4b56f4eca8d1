package app.dialog

import android.content.Context
import android.graphics.Color
import app.ui.util.ColorResolver

/**
 * Weights sum to 1. White text (255, 255, 255) gives darkness 0 and black gives 1, so the
 * threshold is mid-grey.
 */
object ThemeHelper {

    fun isTextColorDark(context: Context): Boolean =
        ColorResolver.resolveColor(context = context, attr = android.R.attr.textColorPrimary).takeIf { it != 0 }?.let {
            // Darkness derived from the perceived luminance of the primary text colour
            val darkness = 1 - (0.299 * Color.red(it) + 0.587 * Color.green(it) + 0.114 * Color.blue(
                it
            )) / 255

            return@let darkness >= 0.5
        } ?: false
}
