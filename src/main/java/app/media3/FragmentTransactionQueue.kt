package app.media3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
Queues fragment transactions while [deferring] is set and runs them all at once when ready.
**/
object FragmentTransactionQueue {
    @Volatile
    var deferring = true

    /**
     * Tasks run in the order they were enqueued.
     */
    val pendingTasks = ArrayList<Runnable>()

    /** Run all [pendingTasks] synchronously (in this thread) NOW! */
    fun flushPending() {
        // While deferring is set, this does nothing. Clear deferring first, or the queue is never
        // drained.
        if (!deferring) {
            while (pendingTasks.size > 0) {
                // Each task is removed before it runs, so a task that throws leaves the later ones
                // still queued.
                pendingTasks.removeAt(0).run()
            }
        }
    }

    /** Queue a transaction putting [fragment] into the container with the ID [containerId]. */
    fun enqueue(
        containerId: Int,
        fragment: Fragment?,
        fragmentManager: FragmentManager?,
        tag: String,
        addToBackStack: Boolean
    ) {
        val wrappedTask = FragmentTransactionTask(
            containerId,
            fragment,
            fragmentManager, tag,
            addToBackStack
        )
        if (deferring) {
            pendingTasks.add(wrappedTask)
        } else {
            // If we are not deferring the execution of FragmentTransactions,
            // directly run the tasks instead:
            wrappedTask.run()
        }
    }
}
