// Stand-in for the scratch-off library's internals (not served here; the app keeps its ScratchPathPoint and ScratchoffState
// under com/elreria/scratchoff), written from the app's calls: not the library.
package scratchable

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import scratch.DefinitionLambda
import scratch.ScratchAnimator

/**
 * A layout whose children are a scratch-off cover: once its controller has drawn them into the
 * scratch bitmap, the layout shows that bitmap, erased wherever it was scratched.
 */
class ScratchableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val scratchoffController = DefinitionLambda(this)

    override fun draw(canvas: Canvas) {
        val drawer = scratchoffController.drawer
        if (drawer == null || drawer.state == ScratchAnimator.State.UNATTACHED || drawer.state == ScratchAnimator.State.PREPARING) {
            super.draw(canvas)
        } else {
            drawer.draw(canvas)
        }
    }
}
