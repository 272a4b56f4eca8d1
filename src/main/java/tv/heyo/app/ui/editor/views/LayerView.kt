/*
 * The base class for timeline rows of a layer. setupLayer stores the layer and its lifecycle
 * owner, starts deselecting the row whenever another layer becomes current, and then calls
 * deselect and bindLayer. Single taps seen by onInterceptTouchEvent toggle the current layer.
 * Drags handled by LayerDragTouchListener set the dragging flag and select the row. When a drag
 * ends, its pixel position is turned into a millisecond offset and saved through
 * VideoEditManager.replaceLayer. parentScroller must be set before bindLayer calls
 * setDraggableView, or the row cannot be dragged.
 */
package tv.heyo.app.ui.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.lifecycle.LifecycleOwner
import app.editor.video.msToScrollOffset
import app.editor.video.VideoEditManager
import app.editor.layer.Layer

abstract class LayerView : FrameLayout {

    lateinit var layer: Layer
    lateinit var lifecycleOwner: LifecycleOwner
    var parentScroller: HorizontalScrollView? = null
    var trimUpdateListener: VideoLayerView.TrimUpdateListener? = null
    var dragging: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // A single tap toggles the selection of this layer
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap during a drag is consumed and the selection stays as it is.
            if(dragging) return true
            // The check uses id(), so a different Layer object with the same id counts as the
            // current layer.
            if(layer.id() != VideoEditManager.currentLayer?.id()) {
                VideoEditManager.setCurrentLayer(layer)
                select()
            } else {
                VideoEditManager.setCurrentLayer(null)
                deselect()
            }
            return true
        }
    })

    /**
     * The detector only watches touches on their way to the children, and returning false lets the
     * children still receive every event.
     */
    final override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(ev)
        return false
    }

    fun setDraggableView(dragView: ViewGroup) {
        // With no parentScroller, no drag listener is attached and the saved offset is not applied
        // to the view's position.
        parentScroller?.let {
            dragView.setOnTouchListener(
                LayerDragTouchListener(
                    dragView,
                    it,
                    dragListener
                )
            )
            if(layer.offset > 0)
                // Converts the stored millisecond offset into pixels so a layer that was dragged
                // earlier starts at its saved place.
                dragView.x += msToScrollOffset(layer.offset)
        }
    }

    private val dragListener =  object : LayerDragTouchListener.DragCallback {
        override fun onDragStart(dragView: ViewGroup) {
            dragging = true
            select()
            VideoEditManager.setCurrentLayer(layer)
        }

        override fun onDragEnd(dragView: ViewGroup) {
            dragging = false
            // Milliseconds per pixel of the dragged view, computed with floating-point division
            val pxtoMsRatio = layer.duration.toFloat() / dragView.layoutParams.width
            val offsetScroll = dragView.x - this@LayerView.x
            // Continuing the example, a distance of 150 px from this view's x becomes an offset of
            // 3000 ms.
            layer.offset = (offsetScroll * pxtoMsRatio).toLong()
            VideoEditManager.replaceLayer(layer)
        }
    }

    fun setOnTrimUpdateListener(trimUpdateListener: VideoLayerView.TrimUpdateListener) {
        this.trimUpdateListener = trimUpdateListener
    }

    fun setupLayer(lifecycleOwner: LifecycleOwner, layer: Layer) {
        this.layer = layer
        this.lifecycleOwner = lifecycleOwner
        VideoEditManager.currentLayerLiveData.observe(lifecycleOwner) { currentLayer ->
            if(currentLayer == null || currentLayer != layer) {
                deselect()
            }
        }
        // New rows start unselected before their subclass binds its content.
        deselect()
        bindLayer()
    }

    abstract fun bindLayer()

    abstract fun select()

    abstract fun deselect()


}
