/*
 * Shows a scratch card for a task that is not yet completed. It fills in the title, payout amount
 * and currency logo, then sets up the controller of the activity's scratchable view: a round
 * clearing paint, a listener that sizes the scratch layer after layout, and a threshold processor.
 * The fragment itself is the controller's listener; it is added on resume and removed on pause,
 * and showScratchTask is the callback that starts the wallet-gated step. onDestroy recycles both
 * bitmaps and resets the recorded paths. It takes the same locks the setup code uses.
 */
package tv.heyo.app.feature.w2e.ui

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import analytics.AnalyticsManager

import app.binding.W2EScratchTaskFragmentBinding as MusicExploreBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.media3.show

import glip.gg.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.rewards.TaskStatus
import app.rewards.W2ETaskStore

import scratch.DefinitionLambda
import scratch.ScratchAnimator
import scratch.ScratchBitmapHolder
import scratch.ScratchIds
import scratch.ScratchLayoutListener
import scratch.ScratchLayoutObserver
import scratch.ScratchMeasureListener

import scratchable.ScratchableView

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import tv.heyo.app.BaseFragment
import tv.heyo.app.feature.chat.getFragmentArgs
import app.dispatch5.DispatchRunnable
import tv.heyo.app.feature.w2e.viewmodel.W2EViewModel

class W2EScratchTaskFragment : BaseFragment(), DefinitionLambda.Listener, View.OnTouchListener {

    internal val viewModelLazy = viewModel<W2EViewModel>()
    private val viewModel: W2EViewModel by viewModelLazy
    private var scratchoffController: DefinitionLambda? = null
    var binding: MusicExploreBinding? = null
    /**
     * Resolved on first access and then cached. The !! makes that first access throw when the
     * fragment has no task arguments.
     */
    val taskArgs by lazy {
        getFragmentArgs<W2EVideoTaskFragment.TaskArgs>()!!
    }
    /**
     * Re-evaluated on every read, comparing the task's status string to the COMPLETED type without
     * regard to case.
     */
    val isTaskCompleted
        get() = taskArgs.task.status.equals(TaskStatus.COMPLETED.type, ignoreCase = true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false, so the container adds the returned root itself.
        binding = MusicExploreBinding.bind(layoutInflater.inflate(R.layout.w2e_scratch_card_reward_view, container, false))
        return binding!!.root
    }

    override fun onSetup() {
    }

    override fun onDestroy() {
        // scratchoffController is only set in onViewCreated for an incomplete task, so for a
        // completed task this whole teardown is skipped.
        val controller = scratchoffController
        if (controller != null) {
            val processor = controller.thresholdProcessor
            if (processor != null) {
                try {
                    // The bitmap is recycled and nulled while holding processor.history, so code
                    // that locks the same object never sees a half-cleared state.
                    synchronized(processor.history) {
                        val bitmap = processor.bitmap
                        if (bitmap != null) {
                            bitmap.recycle()
                            processor.bitmap = null
                            processor.canvas = null
                        }
                    }
                } catch (e: Exception) {
                    // A failure here is only printed, so listener clearing and animator teardown
                    // still run.
                    e.printStackTrace()
                }
            }
            controller.listeners.clear()
            val animator = controller.drawer
            if (animator != null) {
                synchronized(animator.history) {
                    // Marked UNATTACHED before its bitmap is recycled, inside the animator.history
                    // lock that setup also holds while preparing.
                    animator.state = ScratchAnimator.State.UNATTACHED
                    val bitmap = animator.bitmap
                    if (bitmap != null) {
                        bitmap.recycle()
                        animator.bitmap = null
                        animator.canvas = null
                        animator.pendingPaths.clear()
                        // Reset the recorded scratch paths
                        val history = animator.history
                        // The items lock is taken inside the animator.history lock, the same order
                        // as the enclosing blocks. The path buffers are replaced with fresh arrays
                        // of capacity 10.
                        synchronized(history.items) {
                            history.paths = arrayOfNulls<Path>(10)
                            history.pathIndexes = IntArray(10)
                            history.items.clear()
                        }
                    }
                }
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this confines controller callbacks to the resumed period, and
        // re-adding on resume does not stack duplicates across pause cycles.
        scratchoffController?.listeners?.clear()
    }

    override fun onResume() {
        super.onResume()
        // A completed task hands control back to the host activity. The cast throws if the host is
        // not a W2ETaskActivity. The listener is still re-added afterwards.
        if (isTaskCompleted) {
            (activity as W2ETaskActivity).advanceOrFinish()
        }
        scratchoffController?.listeners?.add(this)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Returning false leaves the event unconsumed, so it continues to other handlers.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!isTaskCompleted) {
            binding!!.content.show()
            with(binding!!.scratchCard) {
                show()
                val currencyTicker = taskArgs.currencyData?.symbol ?: ""
                // Payout 50 with symbol "ABC" gives "50 ABC". A null payout gives "0 ABC", and
                // missing currency data leaves a trailing space, as in "50 ".
                val numAsaAssets = "${(taskArgs.jobData!!.payout?.amount ?: 0L)} $currencyTicker"
                val imageUrl: String = taskArgs.currencyData?.logo ?: ""
                binding!!.titleText.text =
                    taskArgs.task.title ?: String.format(getString(R.string.scratch_title), currencyTicker)
                binding!!.amountText.text = numAsaAssets
                val context = binding!!.container.context
                // The same logo URL, or an empty string when there is none, is loaded into both
                // the logo and the background image with full disk caching.
                Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding!!.logoImage)
                Glide.with(context)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding!!.backgroundImage)

                // Configure the scratch-off controller of the scratch card
                val controller = (requireActivity().findViewById<View>(R.id.scratch_card) as? ScratchableView)?.scratchoffController!!
                controller.listenerRef = WeakReference(this@W2EScratchTaskFragment)
                // Converts 25 dp to pixels with rounding. At density 2.0 this is 25*2+0.5 = 50.5,
                // giving 50; at 0.75 it is 19.25, giving 19.
                val touchRadius = (25 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
                if (touchRadius < 1) {
                    throw IllegalArgumentException("touchRadius must be greater than 0")
                }
                controller.touchRadius = touchRadius
                controller.thresholdPercent = 0.6f
                controller.touchEnabled = true
                controller.fadeOut = false
                // 2000 ms, copied together with the linear interpolator onto the new
                // ScratchAnimator below.
                controller.duration = TimeUnit.SECONDS.toMillis(2L)
                controller.interpolator = LinearInterpolator()

                // Attach the controller to its scratchable layout
                val layoutView = controller.layoutRef.get()
                    ?: throw IllegalStateException("Cannot attach to a null View!")
                // Observers from any earlier attachment are dropped before a fresh animator is
                // built.
                controller.touchObservers.clear()
                val animator = ScratchAnimator(controller)
                animator.duration = controller.duration
                animator.interpolator = controller.interpolator
                val behindView = controller.behindViewRef.get()
                val radius = controller.touchRadius
                synchronized(animator.history) {
                    animator.viewRef = WeakReference(layoutView)
                    animator.state = ScratchAnimator.State.PREPARING
                    // Round stroke that clears the scratched area
                    val paint = Paint()
                    paint.style = Paint.Style.STROKE
                    paint.strokeCap = Paint.Cap.ROUND
                    paint.strokeJoin = Paint.Join.ROUND
                    // The width is twice the touch radius, so each stroke erases a band
                    // touchRadius wide on either side of the finger path. CLEAR mode turns those
                    // pixels transparent.
                    paint.strokeWidth = (radius * 2).toFloat()
                    paint.alpha = 255
                    paint.isAntiAlias = true
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    animator.clearPaint = paint
                    animator.startTime = System.currentTimeMillis()
                    // Stores 0L under the clear-animation tag, and then visibility and drawing are
                    // forced on for the layout and every direct child.
                    layoutView.setTag(ScratchIds.scratch__clear_animation_tag, 0L)
                    layoutView.clearAnimation()
                    layoutView.visibility = View.VISIBLE
                    layoutView.setWillNotDraw(false)
                    if (layoutView is ViewGroup) {
                        for (index in 0 until layoutView.childCount) {
                            layoutView.getChildAt(index).visibility = View.VISIBLE
                        }
                    }
                    layoutView.invalidate()
                    layoutView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    // Size the scratch layer once the layout (or the view behind it) is laid out
                    if (behindView == null) {
                        val layoutListener = ScratchLayoutListener(animator, layoutView)
                        layoutView.viewTreeObserver.addOnGlobalLayoutListener(
                            ScratchLayoutObserver(animator, layoutListener, layoutView)
                        )
                        layoutView.requestLayout()
                    } else {
                        val measureListener = ScratchMeasureListener(animator, layoutView, behindView)
                        behindView.viewTreeObserver.addOnGlobalLayoutListener(
                            ScratchLayoutObserver(animator, measureListener, behindView)
                        )
                        behindView.requestLayout()
                    }
                }
                // Both are stored only after the animator is prepared; onDestroy reads them back
                // to release their bitmaps.
                controller.drawer = animator
                // The processor receives the radius, the 0.6 threshold and the controller's
                // accuracy, plus the controller itself.
                controller.thresholdProcessor = ScratchBitmapHolder(
                    controller.touchRadius,
                    controller.thresholdPercent,
                    controller.accuracy,
                    controller
                )
                // Touches on the scratch layout go to the controller; the fragment's own onTouch
                // is not attached here.
                layoutView.setOnTouchListener(controller)
                scratchoffController = controller

                // Logged each time the view is created for an incomplete task, carrying the
                // source, task type and task id.
                AnalyticsManager.logEvent(
                    "step_clicked", mapOf(
                        Pair("source", taskArgs.source),
                        Pair(
                            "task_type",
                            taskArgs.task.type
                        ),
                        Pair("task_id", taskArgs.task.id),
                    )
                )
            }
        }
    }

    /**
     * Controller callback. For an incomplete task it shows the progress bar and then runs the
     * dispatch for this task through W2ETaskStore.runWithWallet. A completed task does nothing.
     */
    override fun showScratchTask() {
        if (!isTaskCompleted) {
            binding!!.progressBar.show()
            W2ETaskStore.runWithWallet(requireActivity(), "w2e_scratch_task", DispatchRunnable(9, this, taskArgs.task))
        }
    }
}
