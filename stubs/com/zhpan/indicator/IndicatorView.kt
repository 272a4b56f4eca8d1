// Stand-in for zhpan's IndicatorView (com.github.zhpanvip:viewpagerindicator, not served here), not the library:
// a row of plain dots that follows a ViewPager2, the current page's dot in the checked colour.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.indicator.option.IndicatorOptions

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var mIndicatorOptions: IndicatorOptions = IndicatorOptions(resources.displayMetrics.density)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pageCount = 0
    private var current = 0

    fun setIndicatorGap(gap: Float) {
        mIndicatorOptions.sliderGap = gap
        requestLayout()
    }

    /**
     * Slide mode and indicator style are stored, but onDraw never reads them. This stub always
     * draws plain dots or bars that jump when a page is selected, while the library draws each
     * style and moves the slider as pages scroll.
     */
    fun setSlideMode(mode: Int) {
        mIndicatorOptions.slideMode = mode
    }

    fun setIndicatorStyle(style: Int) {
        mIndicatorOptions.indicatorStyle = style
    }

    fun setSliderColor(normalColor: Int, checkedColor: Int) {
        mIndicatorOptions.normalSliderColor = normalColor
        mIndicatorOptions.checkedSliderColor = checkedColor
        invalidate()
    }

    fun setSliderWidth(width: Float) {
        mIndicatorOptions.sliderWidth = width
        requestLayout()
    }

    fun setSliderHeight(height: Float) {
        mIndicatorOptions.sliderHeight = height
        requestLayout()
    }

    fun setupWithViewPager(viewPager: ViewPager2) {
        pageCount = viewPager.adapter?.itemCount ?: 0
        current = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pageCount = viewPager.adapter?.itemCount ?: pageCount
                current = position
                requestLayout()
                invalidate()
            }
        })
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val o = mIndicatorOptions
        val w = (pageCount * o.sliderWidth + (pageCount - 1).coerceAtLeast(0) * o.sliderGap).toInt() + paddingLeft + paddingRight
        val h = (if (o.sliderHeight > 0f) o.sliderHeight else o.sliderWidth).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val o = mIndicatorOptions
        val r = o.sliderWidth / 2
        for (i in 0 until pageCount) {
            paint.color = if (i == current) o.checkedSliderColor else o.normalSliderColor
            val cx = paddingLeft + r + i * (o.sliderWidth + o.sliderGap)
            if (o.sliderHeight > 0f) {
                val hh = o.sliderHeight / 2
                canvas.drawRoundRect(cx - r, height / 2f - hh, cx + r, height / 2f + hh, hh, hh, paint)
            } else {
                canvas.drawCircle(cx, height / 2f, r, paint)
            }
        }
    }
}
