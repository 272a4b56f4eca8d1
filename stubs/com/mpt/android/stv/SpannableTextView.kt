// Stand-in for SpannableTextView (com.mpt.android.stv, JitPack-only, not served here), not the library:
// a TextView that shows a list of styled slices (colour, size in px, strike-through, background) as one text.
package com.mpt.android.stv

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class Slice(builder: Builder) {
    val text: String = builder.text
    val textColor: Int? = builder.textColor
    val backgroundColor: Int? = builder.backgroundColor
    val textSize: Int = builder.textSize
    val isStrike: Boolean = builder.isStrike

    class Builder(val text: String) {
        var textColor: Int? = null
        var backgroundColor: Int? = null
        /** In px; 0 keeps the view's size. */
        var textSize: Int = 0
        var isStrike = false
        /**
         * display never reads this or cornerRadius, so backgrounds stay square here, where the
         * library draws them with rounded corners.
         */
        var isRoundedBackground = false
        var cornerRadius = 0

        fun build() = Slice(this)
    }
}

class SpannableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val slices = ArrayList<Slice>()

    fun addSlice(slice: Slice) {
        slices.add(slice)
    }

    fun reset() {
        slices.clear()
        text = null
    }

    fun display() {
        val out = SpannableStringBuilder()
        for (s in slices) {
            val start = out.length
            out.append(s.text)
            val end = out.length
            s.textColor?.let { out.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            s.backgroundColor?.let { out.setSpan(BackgroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            if (s.textSize > 0) out.setSpan(AbsoluteSizeSpan(s.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (s.isStrike) out.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = out
    }
}
