// Stand-in for RisingPark's RisingVoiceIndicator (com.github.risingpark:risingvoiceindicator, JitPack only, not
// served here), not the library: a row of dots that rise with the last decibel level while started and settle
// back on the middle line when stopped.
package com.risingpark.risingvoiceindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RisingVoiceIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val radius = 5f * density
    private val colors = intArrayOf(0xFF4285F4.toInt(), 0xFFEA4335.toInt(), 0xFFFBBC05.toInt(), 0xFF34A853.toInt())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = radius * 2 }
    private val offsets = FloatArray(colors.size)
    private var type = STOP
    private var decibel = 0f

    /** Starts following the decibel level; START_SYSTEM makes up a level of 45..75 dB by itself. */
    @JvmOverloads
    fun start(type: Int = START_USER) {
        this.type = type
        postInvalidateOnAnimation()
    }

    fun stop() {
        type = STOP
        postInvalidateOnAnimation()
    }

    /** Levels outside 0..100 dB are ignored; quiet levels (below 50) rise less. */
    fun setDecibel(dB: Float) {
        if (dB > 0 && dB < 100) decibel = if (dB < 50) dB * 0.4f else dB * 0.8f
        postInvalidateOnAnimation()
    }

    fun getDecibel(): Float = decibel

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = ((colors.size * 2 * radius) + (colors.size - 1) * 3 * radius + 2 * radius).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((64 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val level = when (type) {
            STOP -> 0f
            START_SYSTEM -> (45 + Math.random() * 30).toFloat() * 0.8f
            else -> decibel
        } * density
        val middle = height / 2f
        val step = radius * 5
        val startX = width / 2f - step * (colors.size - 1) / 2f
        var moving = false
        for (i in colors.indices) {
            // Odd dots rise less, so the row waves; each dot moves a third of the way per frame.
            val target = if (i % 2 != 0) level * 0.7f else level
            offsets[i] += (target - offsets[i]) / 3f
            if (Math.abs(target - offsets[i]) > 0.5f) moving = true
            val x = startX + step * i
            paint.color = colors[i]
            canvas.drawLine(x, middle, x, middle - offsets[i], paint)
            canvas.drawCircle(x, middle - offsets[i], radius, paint)
        }
        if (moving || type == START_SYSTEM) postInvalidateOnAnimation()
    }

    companion object {
        const val STOP = 0
        const val START_USER = 1
        const val START_SYSTEM = 2
    }
}
