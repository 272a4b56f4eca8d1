/*
 * Packs several unrelated deferred actions into one Runnable: the kind given to the constructor
 * picks the branch in run(), and owner and argument are cast to the types that branch expects.
 * Kind 0 posts a wallet callback on the main looper after a random delay. Kind 1 counts down a
 * shared ReleasableCounter. Kind 3 removes a floating bubble, kind 4 toggles a follow, and every
 * other kind submits a W2E download task. Callers must pair each kind with matching object types,
 * or the cast throws ClassCastException.
 */
package app.tasks4

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import app.clicks.ResultCallback
import app.concurrent.ReleasableCounter
import app.dispatch3.ProfileWalletCallback
import app.feed4.BaseVideoListModel
import com.cyderen.base.data.models.w2e.TaskData
import com.cyderen.base.data.models.w2e.TaskRequestBody
import tv.heyo.app.creator.creator.ServiceOverlayUI
import tv.heyo.app.creator.creator.floatingbubble.BubbleLayout
import tv.heyo.app.feature.customview.model.VideoPlayerViewItem
import tv.heyo.app.feature.socialfeed.SocialFeedFragment
import tv.heyo.app.feature.w2e.ui.W2EDownloadTaskFragment
import java.util.Random

class MultiTaskRunnable : Runnable {
    /**
     * Values 0, 1, 3 and 4 have their own branches; any other value, 2 included, takes the final
     * task-submission branch.
     */
    private val kind: Int
    /**
     * Kind 0 ignores this field and reads only argument.
     */
    private val owner: Any?
    private val argument: Any?

    constructor(kind: Int, owner: Any?, argument: Any?) {
        this.kind = kind
        this.owner = owner
        this.argument = argument
    }

    // kind selects which deferred action run() performs
    override fun run() {
        when (kind) {
            0 -> {
                val context = argument as Context
                // On API 28 and later an async Handler is used, so synchronous barriers on the
                // main queue do not hold back its messages.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // The delay is 5000 ms plus a random 0 to 999 ms, so a draw of 250 gives 5250 ms.
                val inc = Random().nextInt(maxOf(1000, 1)).toLong() + 5000L
                handler.postDelayed(
                    ProfileWalletCallback(context, 2),
                    inc,
                )
            }

            1 -> {
                val counter = owner as ReleasableCounter
                val block = argument as Runnable
                // The decrement, the zero check and block all run while counter.lock is held, and
                // a closed counter is left untouched.
                synchronized(counter.lock) {
                    if (!counter.closed) {
                        counter.count -= 1
                        if (counter.count <= 0L) {
                            // A count that falls below zero, such as 0 becoming -1, records an
                            // IllegalStateException as failure and does not run block. A count
                            // that goes from exactly 1 to 0 calls onZero and then block.
                            if (counter.count < 0L) {
                                val error = IllegalStateException()
                                synchronized(counter.lock) {
                                    counter.failure = error
                                }
                            } else {
                                counter.onZero()
                                try {
                                    block.run()
                                } catch (error: IllegalStateException) {
                                    synchronized(counter.lock) {
                                        counter.failure = error
                                    }
                                } catch (t: Exception) {
                                    val error = IllegalStateException(t)
                                    synchronized(counter.lock) {
                                        counter.failure = error
                                    }
                                }
                            }
                        }
                    }
                }
            }

            3 -> {
                val overlay = owner as ServiceOverlayUI
                val view = argument as BubbleLayout
                // The view is taken out of the window before the list is searched, so it is
                // detached even if bubbles does not hold it.
                overlay.windowManager.removeView(view)
                val bubbles = overlay.bubbles
                val iterator = bubbles.iterator()
                while (true) {
                    if (!iterator.hasNext()) break
                    val bubble = iterator.next()
                    // The match is by identity. After the optional removeListener is notified, the
                    // bubble is removed and the loop breaks at once, so the iterator does not
                    // advance after the list changes.
                    if (bubble === view) {
                        val listener = view.removeListener
                        listener?.onBubbleRemoved()
                        bubbles.remove(bubble)
                        break
                    }
                }
            }

            4 -> {
                val fragment = owner as SocialFeedFragment
                val video = argument as VideoPlayerViewItem
                val viewModel = fragment.viewModel
                BaseVideoListModel.launchFollowToggle(
                    viewModel,
                    video.userId,
                    video.isUserFollowed,
                )
            }

            else -> {
                val fragment = owner as W2EDownloadTaskFragment
                val taskData = argument as TaskData
                // The request body takes jobId, id and type from taskData plus a fixed true flag.
                // The ResultCallback is built with this fragment, the task and 0.
                fragment.viewModel.submitTask(
                    TaskRequestBody(
                        taskData.jobId,
                        taskData.id,
                        taskData.type,
                        true,
                    ),
                    true,
                    ResultCallback(fragment, taskData, 0),
                )
            }
        }
    }
}
