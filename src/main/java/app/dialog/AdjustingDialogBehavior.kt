/*
 * Gives MaterialDialog dialogs initial focus on an action button and a window sized to the screen.
 * onShow tries the negative button first and falls back to the positive one. adjustWindow caps
 * height and width using the window manager's screen size minus resource margins. The other
 * helpers inflate the base layout, pick a light or dark style and paint a rounded background, and
 * none of them keep state between calls.
 */
package app.dialog

import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import app.dialog.actions.DialogActionButtons
import app.ui.util.WindowUtils
import app.ui.util.checkCanFocus
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.internal.main.DialogLayout

object AdjustingDialogBehavior : DialogBehavior {

  override fun onShow(dialog: AlertDialogBuilder) {
    val negativeButton = DialogActionButtons.getActionButton(dialog, Sentiment.NEGATIVE)
    if (negativeButton.checkCanFocus()) {
      // Posting defers the focus request until the button is laid out, and the return keeps the
      // positive button from taking focus as well.
      negativeButton.post { negativeButton.requestFocus() }
      return
    }
    val positiveButton = DialogActionButtons.getActionButton(dialog, Sentiment.POSITIVE)
    if (positiveButton.checkCanFocus()) {
      positiveButton.post { positiveButton.requestFocus() }
    }
  }

  override fun onDismiss() {
  }

  override fun onHide(dialog: AlertDialogBuilder) {
  }

  override fun adjustWindow(
    context: Context,
    window: Window,
    view: DialogLayout,
    dialogWidth: Int?
  ) {
    // A requested width of exactly 0 leaves the window untouched, while null falls through and
    // uses the max-width dimension below.
    if (dialogWidth != null && dialogWidth == 0) return
    val res = context.resources
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    window.windowManager?.let {
      val size = WindowUtils.getWidthAndHeight(it)
      val screenWidth: Int = size.first
      // Twice the vertical margin is reserved, so the layout's max height is the screen height
      // minus one margin above and one below.
      val maxHeight = res.getDimensionPixelSize(R.dimen.md_dialog_vertical_margin) * 2
      view.setMaxHeight(size.second - maxHeight)
      val maxWidth = res.getDimensionPixelSize(R.dimen.md_dialog_horizontal_margin) * 2
      val layoutParams = WindowManager.LayoutParams()
      layoutParams.copyFrom(window.attributes)
      // The width is the smaller of the requested or default max width and the screen width less
      // both side margins; for example, a 1080 px screen with 16 px margins caps it at 1048.
      layoutParams.width = Math.min(
          dialogWidth ?: res.getDimensionPixelSize(R.dimen.md_dialog_max_width),
          screenWidth - maxWidth)
      window.attributes = layoutParams
    }
  }

  @SuppressLint("InflateParams")
  fun inflateBaseLayout(
    creatingContext: Context,
    window: Window,
    inflater: LayoutInflater,
    dialog: AlertDialogBuilder
  ): ViewGroup {
    return inflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup
  }

  @StyleRes
  fun themeResource(darkTheme: Boolean): Int {
    return if (darkTheme) R.style.MD_Dark else R.style.MD_Light
  }

  fun applyCornerBackground(
    view: DialogLayout,
    @ColorInt background: Int,
    cornerRadius: Float
  ) {
    view.setCornerRadii(floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f))
    view.background = GradientDrawable().apply {
      this.cornerRadius = cornerRadius
      this.setColor(background)
    }
  }
}
