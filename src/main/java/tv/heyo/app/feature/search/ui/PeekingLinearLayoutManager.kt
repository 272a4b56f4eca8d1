/*
 * Sizes every RecyclerView child to a fixed fraction of the manager's inner width or height, so
 * neighbouring items can show at the edges. Each of the three layout-param factories passes its
 * result through applyPeekSize, so default params, params from XML attributes and params converted
 * from another LayoutParams are all resized the same way.
 */
package tv.heyo.app.feature.search.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The base class gets a null context and starts horizontal and not reversed.
 */
class PeekingLinearLayoutManager(
    // Fraction of the available width (horizontal) or height (vertical) that each item takes
    private val peekRatio: Float
) : LinearLayoutManager(null, HORIZONTAL, false) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return super.generateDefaultLayoutParams().also {
            it.applyPeekSize()
        }
    }

    override fun generateLayoutParams(context: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(context, attrs).also {
            it.applyPeekSize()
        }
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return super.generateLayoutParams(lp).also {
            it.applyPeekSize()
        }
    }

    /**
     * The size is read from the manager when the params are built, so it does not follow later
     * size changes by itself.
     */
    private fun RecyclerView.LayoutParams.applyPeekSize() {
        when (orientation) {
            HORIZONTAL -> {
                // Without a RecyclerView the padding counts as zero; toInt truncates, so 999 px at 0.5 gives 499
                // px.
                width = ((this@PeekingLinearLayoutManager.width - paddingStart - paddingEnd) * peekRatio).toInt()
            }

            VERTICAL -> {
                // Same rule on the vertical axis: a height of 800 px with 20 px top and bottom
                // padding at 0.8 gives (800 - 40) * 0.8 = 608 px.
                height = ((this@PeekingLinearLayoutManager.height - paddingTop - paddingBottom) * peekRatio).toInt()
            }

            else -> {}
        }
    }
}
