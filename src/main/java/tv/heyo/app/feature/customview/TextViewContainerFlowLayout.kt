/*
 * Measures the text and time children against the width left after padding. onMeasure decides once
 * whether the time fits beside the text's last line, and onLayout only reads that decision from
 * timeOnLastLine, so each layout must follow a measure of the same children. The time is pinned to
 * the right edge, while the text and any later children are pinned to the left. Children that are
 * GONE take no space.
 */
package tv.heyo.app.feature.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlin.math.max

/**
 * A chat bubble's text row: child 0 is the message text, child 1 its time. The time sits at the
 * end of the text's last line when it fits there, otherwise on a line of its own below; further
 * children stack below.
 */
class TextViewContainerFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Written by onMeasure and read by onLayout. It is true only when a text child exists and the
     * time fits on the text's last line.
     */
    private var timeOnLastLine = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no width limit, the fit test compares against Int.MAX_VALUE, so the time goes
        // beside the text whenever the text's last line width is known.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }
        // Children get at most the free width, clamped at zero when padding exceeds the given
        // size, and unlimited height.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(max(maxWidth, 0), MeasureSpec.AT_MOST)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var width = 0
        var height = 0
        timeOnLastLine = false
        val text = visibleChild(0)
        val time = visibleChild(1)
        text?.measure(childWidthSpec, childHeightSpec)
        time?.measure(childWidthSpec, childHeightSpec)
        if (text != null) {
            width = text.measuredWidth
            height = text.measuredHeight
        }
        if (time != null) {
            // This is the width of the last text line plus the text's own horizontal padding: a
            // 180 px line with 8 px padding on each side gives 196. It is null when the text is
            // not a TextView, has no layout yet, or has no lines.
            val lastLineWidth = (text as? TextView)?.layout?.let { layout ->
                if (layout.lineCount > 0) layout.getLineWidth(layout.lineCount - 1).toInt() + text.paddingLeft + text.paddingRight else null
            }
            // Example: with maxWidth 300, a last line of 196 and a time 60 wide, 256 ≤ 300, so the
            // time shares the last line and the row takes the taller height. A time 120 wide would
            // give 316 and go below instead. With no text, the time fills the row alone but
            // timeOnLastLine stays false.
            if (text == null || (lastLineWidth != null && lastLineWidth + time.measuredWidth <= maxWidth)) {
                timeOnLastLine = text != null
                width = max(width, (lastLineWidth ?: 0) + time.measuredWidth)
                height = max(height, time.measuredHeight)
            } else {
                width = max(width, time.measuredWidth)
                height += time.measuredHeight
            }
        }
        // Children from index 2 on are each stacked below the row, adding their full height. The
        // widest child sets the width.
        for (i in 2 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.measure(childWidthSpec, childHeightSpec)
            width = max(width, child.measuredWidth)
            height += child.measuredHeight
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The right edge is in this view's own coordinates, so the time's right side lines up with
        // the inner padding edge.
        val right = r - l - paddingRight
        var top = paddingTop
        val text = visibleChild(0)
        val time = visibleChild(1)
        if (text != null) {
            text.layout(paddingLeft, top, paddingLeft + text.measuredWidth, top + text.measuredHeight)
        }
        if (time != null) {
            if (timeOnLastLine && text != null) {
                // The time is bottom-aligned to the taller of the text and the time, so when the
                // text is taller the time sits on its last line.
                val bottom = top + max(text.measuredHeight, time.measuredHeight)
                time.layout(right - time.measuredWidth, bottom - time.measuredHeight, right, bottom)
                top = bottom
            } else {
                top += text?.measuredHeight ?: 0
                time.layout(right - time.measuredWidth, top, right, top + time.measuredHeight)
                top += time.measuredHeight
            }
        } else if (text != null) {
            top += text.measuredHeight
        }
        for (i in 2 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            child.layout(paddingLeft, top, paddingLeft + child.measuredWidth, top + child.measuredHeight)
            top += child.measuredHeight
        }
    }

    private fun visibleChild(index: Int): View? =
        if (index < childCount) getChildAt(index).takeIf { it.visibility != GONE } else null
}
