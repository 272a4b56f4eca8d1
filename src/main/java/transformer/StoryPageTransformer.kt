package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Turns the story pages like the faces of a cube: each page rotates about the edge it shares with
 * its neighbour, up to 90 degrees when it is one whole page away.
 */
class StoryPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.cameraDistance = page.width * 20f
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height * 0.5f
        page.rotationY = 90f * position.coerceIn(-1f, 1f)
    }
}
