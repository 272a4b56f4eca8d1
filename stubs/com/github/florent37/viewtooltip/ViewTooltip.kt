// Stand-in for ViewTooltip (com.github.florent37:viewtooltip, JCenter-only, not served here), not the library:
// a plain rounded text bubble laid over the activity next to a view; it hides on tap or after a delay.
package com.github.florent37.viewtooltip

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A plain text bubble with no arrow pointing at the view, unlike the library's. Once the anchor is
 * laid out, it is added to the activity's decor view and placed beside the anchor, in window
 * coordinates, on the side set by position. It is removed after duration milliseconds (4000 by
 * default) when autoHide is on, or on a tap when clickToHide is on, and then the hide listener is
 * told.
 */
class ViewTooltip private constructor(private val anchor: View) {
    enum class Position { LEFT, RIGHT, TOP, BOTTOM }

    fun interface ListenerHide {
        fun onHide(view: View)
    }

    val tooltipView = TooltipView(anchor.context)

    fun autoHide(autoHide: Boolean, duration: Long) = apply { tooltipView.setAutoHide(autoHide); tooltipView.setDuration(duration) }
    fun clickToHide(clickToHide: Boolean) = apply { tooltipView.setClickToHide(clickToHide) }
    fun corner(corner: Int) = apply { tooltipView.setCorner(corner) }
    fun position(position: Position) = apply { tooltipView.setPosition(position) }
    fun text(text: String) = apply { tooltipView.setText(text) }
    fun withShadow(withShadow: Boolean) = apply { tooltipView.setWithShadow(withShadow) }
    fun color(color: Int) = apply { tooltipView.setColor(color) }
    fun distanceWithView(distance: Int) = apply { tooltipView.setDistanceWithView(distance) }
    fun onHide(listener: ListenerHide) = apply { tooltipView.setListenerHide(listener) }

    /** Puts the bubble over the activity next to the view, once the view is laid out. */
    fun show(): TooltipView {
        val activity = activityOf(anchor.context) ?: return tooltipView
        val root = activity.window.decorView as ViewGroup
        anchor.post {
            val at = IntArray(2).also { anchor.getLocationInWindow(it) }
            root.addView(tooltipView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            tooltipView.post { tooltipView.place(at, anchor) }
            if (tooltipView.autoHide) tooltipView.postDelayed({ tooltipView.hide() }, tooltipView.duration)
        }
        return tooltipView
    }

    class TooltipView(context: Context) : FrameLayout(context) {
        private val label = TextView(context).apply { setTextColor(Color.WHITE); setPadding(32, 20, 32, 20) }
        private val shape = GradientDrawable().apply { setColor(Color.DKGRAY) }
        internal var autoHide = true
        internal var duration = 4000L
        private var position = Position.BOTTOM
        private var distance = 0
        private var listenerHide: ListenerHide? = null

        init {
            label.background = shape
            addView(label)
        }

        fun setAutoHide(autoHide: Boolean) { this.autoHide = autoHide }
        fun setDuration(duration: Long) { this.duration = duration }
        fun setClickToHide(clickToHide: Boolean) = setOnClickListener(if (clickToHide) OnClickListener { hide() } else null)
        fun setCorner(corner: Int) { shape.cornerRadius = corner.toFloat() }
        fun setPosition(position: Position) { this.position = position }
        fun setText(text: String) { label.text = text }
        fun setWithShadow(withShadow: Boolean) { elevation = if (withShadow) 8f else 0f }
        fun setColor(color: Int) { shape.setColor(color) }
        fun setDistanceWithView(distance: Int) { this.distance = distance }
        fun setListenerHide(listener: ListenerHide) { listenerHide = listener }

        internal fun place(at: IntArray, anchor: View) {
            x = when (position) {
                Position.LEFT -> at[0] - width - distance
                Position.RIGHT -> at[0] + anchor.width + distance
                else -> at[0] + (anchor.width - width) / 2
            }.toFloat()
            y = when (position) {
                Position.TOP -> at[1] - height - distance
                Position.BOTTOM -> at[1] + anchor.height + distance
                else -> at[1] + (anchor.height - height) / 2
            }.toFloat()
        }

        fun hide() {
            val parent = parent as? ViewGroup ?: return
            parent.removeView(this)
            listenerHide?.onHide(this)
        }
    }

    companion object {
        @JvmStatic
        fun on(view: View) = ViewTooltip(view)

        private fun activityOf(context: Context?): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> activityOf(context.baseContext)
            else -> null
        }
    }
}
