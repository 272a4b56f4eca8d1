/*
 * Interprets touches on the story screen. A press pauses playback until release or cancel, which
 * fades in the overlay and resumes playback. A quick tap on a side area moves through the progress
 * bars. A vertical fling either navigates up or opens the comment input, and a long press fades
 * out the overlay. Every handler casts this listener to StoryTapHandler to reach its fragment and
 * binding, so any other instance type throws ClassCastException. onTouch runs its own tap logic
 * first and then passes the event to the GestureDetector, whose onDown returns true so the view
 * keeps getting the rest of the gesture.
 */
package app.story.touch

import android.annotation.SuppressLint
import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.callbacks7.hideKeyboard
import app.callbacks7.showKeyboard
import app.navigation2.findNavController
import story.ui.StoryPagerAdapter as StoryTapHandler
import kotlin.math.abs
import tv.heyo.app.feature.livecliping.screen.StoryDisplayFragment

open class StoryTouchListener(context: Activity) : View.OnTouchListener {
    /**
     * startX, startY and downTime are written on ACTION_DOWN and read on ACTION_UP to decide
     * whether the gesture was a tap.
     */
    @JvmField
    var startX = 0f

    @JvmField
    var startY = 0f

    @JvmField
    var downTime = 0L

    @JvmField
    val gestureDetector = GestureDetector(context, GestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The listener is only used through the story tap handler, which holds the fragment and binding
        val handler = this as StoryTapHandler
        val fragment = handler.fragment
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                System.currentTimeMillis()
                // Playback pauses on every press, including presses that turn into flings or long
                // presses.
                fragment.setPlaybackEnabled(false)
            }

            // CANCEL also resumes playback, so an interrupted gesture does not leave the story
            // paused.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                StoryDisplayFragment.initialPosition
                fragment.fadeInOverlay()
                fragment.setPlaybackEnabled(true)
                System.currentTimeMillis()
            }
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                startX = event.x
                startY = event.y
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                val duration = System.currentTimeMillis() - downTime
                val deltaMove = abs(upX - startX) + abs(upY - startY)
                // Movement is the sum of the x and y distances. For example, down at (100,400) and
                // up 120 ms later at (140,460) gives 40+60=100 and counts as a tap. Up at
                // (100,560) gives 160 and does not.
                if (duration < 200 && deltaMove < 150) {
                    val binding = handler.binding
                    val progressView = binding.storiesProgressView
                    when {
                        view == binding.leftTapArea -> {
                            // On the left area, the last story calls the listener's resume instead
                            // of skipping.
                            if (fragment.currentIndex == fragment.videoList.size - 1) {
                                fragment.listener?.resume()
                            } else {
                                progressView.skipNext()
                            }
                        }

                        view == binding.rightTapArea -> {
                            // On the right area, the first story calls the listener's pause.
                            // Otherwise a rewind starts only when the progress view is not
                            // finished, reversing or skipping.
                            if (fragment.currentIndex == 0) {
                                fragment.listener?.pause()
                            } else if (!progressView.isFinished && !progressView.isReversing && !progressView.isSkipping) {
                                // Rewind the current bar to start going back to the previous story
                                val current = progressView.current
                                // A negative current index means no bar is active, and this guard
                                // keeps it from being used as an index.
                                if (current >= 0) {
                                    val bar = progressView.progressBars[current]
                                    progressView.isReversing = true
                                    bar.setMin()
                                }
                            }
                        }
                    }
                    StoryDisplayFragment.initialPosition

                    val editText = binding.commentInput
                    // A tap while the comment input has focus closes the keyboard and resumes the
                    // playback that the upward fling paused.
                    if (editText.hasFocus()) {
                        editText.clearFocus()
                        editText.hideKeyboard()
                        fragment.setPlaybackEnabled(true)
                    }
                }
            }
        }
        return gestureDetector.onTouchEvent(event)
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // The detector can report a fling without its starting event, and that case is
            // ignored.
            if (e1 == null) return false

            try {
                val diffY = e2.y - e1.y
                // Both the vertical distance and the vertical velocity must exceed 100. Horizontal
                // flings fall through and return false.
                if (abs(diffY) > 100 && abs(velocityY) > 100) {
                    val handler = this@StoryTouchListener as StoryTapHandler
                    val fragment = handler.fragment
                    // A positive diffY means the finger moved down the screen.
                    if (diffY > 0) {
                        fragment.findNavController().navigateUp()
                    } else {
                        val editText = handler.binding.commentInput
                        editText.requestFocus()
                        editText.showKeyboard(fragment.requireActivity())
                        fragment.setPlaybackEnabled(false)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            // binding!! throws if the fragment's binding is null. The overlay fades only when it
            // is fully opaque, and the next ACTION_UP fades it back in through fadeInOverlay.
            with((this@StoryTouchListener as StoryTapHandler).fragment.binding!!) {
                overlay?.let {
                    if (it.alpha == 1f) {
                        it.animate().setDuration(200L).alpha(0f).start()
                    }
                }
            }
        }
    }
}
