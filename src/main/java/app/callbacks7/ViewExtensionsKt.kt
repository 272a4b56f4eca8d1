/*
 * View helpers for padding work posted to the parent, click handling through
 * DebouncedClickListener, and visibility toggles.
 */
package app.callbacks7

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import app.media4.DebouncedClickListener
import app.tasks4.TaskRunnable

fun View.setParentPaddingDp(paddingDp: Float) {
    // applyDimension scales dp by the system display density, e.g. 8dp at density 2.0 gives 16px.
    val paddingPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        paddingDp,
        Resources.getSystem().displayMetrics
    ).toInt()

    (parent as View).post(TaskRunnable(this, paddingPx, 1, parent as View))
}

fun View.setSafeClickListener(listener: (View) -> Unit) {
    this.setOnClickListener(DebouncedClickListener(ActionLambda(listener, 0)))
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
