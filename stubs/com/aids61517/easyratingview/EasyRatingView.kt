// Stand-in for EasyRatingView (com.aids61517:easyratingview, JCenter/JitPack-only, not served here), not the library:
// a plain row of stars, the first `rating` of them filled (half stars drawn half filled).
package com.aids61517.easyratingview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

class EasyRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val density = resources.displayMetrics.density
    /**
     * This stub keeps emptyDrawable but never draws it, and reads nothing from attrs; empty stars
     * are always painted as a light gray path. The library draws the drawables it is given.
     */
    var emptyDrawable: Drawable? = null
    var numberOfStars = 5
    var countOfStarsPerRow = 5
    var spacing = (4 * density).toInt()
    var verticalSpacing = (4 * density).toInt()
    var rating = 0f
        set(value) { field = value.coerceIn(0f, numberOfStars.toFloat()); invalidate() }

    private val starSize = (16 * density).toInt()
    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 193, 7) }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val star = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val perRow = countOfStarsPerRow.coerceAtLeast(1)
        val rows = (numberOfStars + perRow - 1) / perRow
        val w = paddingLeft + paddingRight + perRow * starSize + (perRow - 1) * spacing
        val h = paddingTop + paddingBottom + rows * starSize + (rows - 1).coerceAtLeast(0) * verticalSpacing
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val perRow = countOfStarsPerRow.coerceAtLeast(1)
        for (i in 0 until numberOfStars) {
            val x = paddingLeft + (i % perRow) * (starSize + spacing).toFloat()
            val y = paddingTop + (i / perRow) * (starSize + verticalSpacing).toFloat()
            makeStar(x, y)
            canvas.drawPath(star, empty)
            val fill = (rating - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.save()
                canvas.clipRect(x, y, x + starSize * fill, y + starSize)
                canvas.drawPath(star, filled)
                canvas.restore()
            }
        }
    }

    private fun makeStar(x: Float, y: Float) {
        val r = starSize / 2f
        val cx = x + r
        val cy = y + r
        star.reset()
        for (k in 0 until 10) {
            val radius = if (k % 2 == 0) r else r * 0.45f
            val a = Math.toRadians((k * 36 - 90).toDouble())
            val px = cx + (radius * cos(a)).toFloat()
            val py = cy + (radius * sin(a)).toFloat()
            if (k == 0) star.moveTo(px, py) else star.lineTo(px, py)
        }
        star.close()
    }
}
