/*
 * Zooms and pans an image by editing one matrix. A pinch scales it around the fingers, and a
 * one-finger move translates it. apply() switches to MATRIX scale type, seeding the matrix with
 * the fitted transform the first time, then pushes the image back against the view's edges.
 * reset() returns to FIT_CENTER, so the next apply() seeds from the fitted position again. Without
 * a drawable, touches go to the default handling.
 */
package tv.heyo.app.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that can be pinched to zoom (1x to 4x) and dragged while zoomed; a double tap or
 * zooming back out to 1x restores the fitted image.
 */
open class ZoomageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Holds only the user's scale and pan until the first apply() after a reset; after that it
     * also includes the fit transform.
     */
    private val zoomMatrix = Matrix()
    /**
     * Total scale relative to the fitted image, kept within MIN_ZOOM..MAX_ZOOM.
     */
    private var zoom = 1f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Event time of the previous ACTION_DOWN, used to detect a double tap.
     */
    private var lastTapTime = 0L

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the result, then applies only the factor that remains: at zoom 3.5 a
            // scaleFactor of 1.5 gives 5.25, clamped to 4, so the matrix scales by 4 / 3.5 ≈ 1.14.
            val newZoom = (zoom * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            val factor = newZoom / zoom
            zoom = newZoom
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        // Every event reaches the detector first, including the extra-pointer events that the when
        // below ignores.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                // Compares against the previous down, not the previous up: two downs within 300 ms
                // reset the zoom.
                if (event.eventTime - lastTapTime < DOUBLE_TAP_MS) reset()
                lastTapTime = event.eventTime
                // While zoomed, parents may not intercept this gesture, so drags pan the image; at
                // 1x a parent can still take them.
                parent?.requestDisallowInterceptTouchEvent(zoom > MIN_ZOOM)
            }
            MotionEvent.ACTION_MOVE -> {
                // Pans only with one finger, outside a pinch and while zoomed. The last position
                // updates regardless, so the next delta does not jump.
                if (!scaleDetector.isInProgress && event.pointerCount == 1 && zoom > MIN_ZOOM) {
                    zoomMatrix.postTranslate(event.x - lastX, event.y - lastY)
                    apply()
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // A pinch that ends at 1x restores the fitted image and drops any pan.
                if (zoom <= MIN_ZOOM) reset()
                performClick()
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /** Back to the fitted image. */
    fun reset() {
        zoom = MIN_ZOOM
        zoomMatrix.reset()
        // Clears the applied matrix; FIT_CENTER then recomputes the fitted placement.
        imageMatrix = Matrix()
        scaleType = ScaleType.FIT_CENTER
    }

    private fun apply() {
        val drawable = drawable ?: return
        // The first apply() after a reset finds a non-MATRIX scale type, and the fit is prepended
        // to the user's change only on that call.
        if (scaleType != ScaleType.MATRIX) {
            // Start from the fitted position, then zoom on top of it.
            val fit = Matrix()
            fit.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
            fit.postConcat(zoomMatrix)
            zoomMatrix.set(fit)
            scaleType = ScaleType.MATRIX
        }
        // Keep the image over the view: no empty margin on a side the image overflows.
        val bounds = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        zoomMatrix.mapRect(bounds)
        var dx = 0f
        var dy = 0f
        // When the image is wider than the view, an edge gap is closed: bounds.left = 50 gives dx
        // = -50. When it is narrower, the image is centred instead; the vertical check below works
        // the same way.
        if (bounds.width() > width) {
            if (bounds.left > 0) dx = -bounds.left else if (bounds.right < width) dx = width - bounds.right
        } else dx = (width - bounds.width()) / 2 - bounds.left
        if (bounds.height() > height) {
            if (bounds.top > 0) dy = -bounds.top else if (bounds.bottom < height) dy = height - bounds.bottom
        } else dy = (height - bounds.height()) / 2 - bounds.top
        zoomMatrix.postTranslate(dx, dy)
        imageMatrix = zoomMatrix
    }

    companion object {
        private const val MIN_ZOOM = 1f
        private const val MAX_ZOOM = 4f
        private const val DOUBLE_TAP_MS = 300L
    }
}
